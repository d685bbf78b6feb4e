/*
 * Runs a background job that builds a diagnostics report with the device model, manufacturer and
 * ANDROID_ID, then hands it to the shared SmartPassPerfMon. The health check runs first so that
 * its outcome is appended to the stored logs, which sendCountersToServer then places in the
 * report's message.
 */
package za.co.brivevik.vodapayzero.service;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import io.swagger.client.model.ReportInfo;

public class SmartPassReportWorker extends SmartPassWorker {

    public static final String WORK_TAG = "SmartPassLOG";
    private static final String TAG = "SmartPassReportWorker: ";

    public SmartPassReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context,workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        super.init();
        return sendPerfMonReports() ? Result.success() : Result.failure();
    }

    public boolean sendPerfMonReports() {
        ReportInfo reportInfo = new ReportInfo();

        reportInfo.event(ReportInfo.EventEnum.DIAG);
        reportInfo.message("Diagnotics send");
        reportInfo.model(Build.MODEL);
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        reportInfo.deviceid(deviceId);
        reportInfo.manufacturer(Build.MANUFACTURER);
        SmartPassPerfMon perfMon = SmartPassPerfMon.getInstance();
        Log.i(TAG, "Send PerfMon counters...");
        perfMon.healthCheck();
        perfMon.sendCountersToServer(reportInfo);
        // Returns true whatever happened, so failures show only in the logs and in the dashboard
        // login that sendCountersToServer posts.
        return true;
    }
}
