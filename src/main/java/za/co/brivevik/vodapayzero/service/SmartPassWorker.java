/*
 * Base class for the app's background jobs. It keeps the context and parameters it was built with
 * and offers init, which subclasses call at the start of doWork to restore the shared App context
 * and, when DeviceInfo.getAccMsisdn is null or empty, to reload the active user's details through
 * Utils.storeActiveUserDetailsFromSharedPrefInDeviceInfo.
 */
package za.co.brivevik.vodapayzero.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import za.co.brivevik.vodapayzero.util.L;
import za.co.brivevik.vodapayzero.model.DeviceInfo;
import za.co.brivevik.vodapayzero.util.App;
import za.co.brivevik.vodapayzero.util.Utils;

/**
 * Parent class for all Work classes
 *
 */

public class SmartPassWorker extends Worker {
    private static final String TAG = "NetpolWorker: ";
    protected Context workContext = null;
    protected WorkerParameters workParams = null;

    SmartPassWorker(final @NonNull Context context, final @NonNull WorkerParameters params) {
        super(context, params);
        this.workContext = context;
        this.workParams = params;
    }

    @NonNull
    @Override
    public Result doWork() {
        // A subclass that does not override doWork reports failure.
        return Result.failure();
    }

    protected void init() {
        L.i(TAG + "Ensure app context is available");
        checkSetAppContext();
        L.i(TAG + "Ensure DeviceInfo is updated, current user is available");
        if(DeviceInfo.getAccMsisdn() == null || DeviceInfo.getAccMsisdn().isEmpty()) {
            Utils.storeActiveUserDetailsFromSharedPrefInDeviceInfo();
        }
    }

    void checkSetAppContext() {
        if(App.getContext() == null) {
            L.d(TAG + "Resetting app context");
            // The context is set only when none is held, so an existing one is kept.
            App.setContext(getApplicationContext());
        }
    }

    protected Context getWorkContext() {
        return workContext;
    }

    protected WorkerParameters getWorkParameters() {
        return workParams;
    }

}
