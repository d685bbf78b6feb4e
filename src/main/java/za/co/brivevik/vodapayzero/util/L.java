package za.co.brivevik.vodapayzero.util;

import android.util.Log;

/**
 * The app's log: every message goes to android.util.Log; error messages are also kept for the
 * diagnostics report.
 */
public class L {
    private static final String TAG = "Vodapay";
    /**
     * Holds every error message for the life of the process.
     */
    private static final StringBuilder prodLogs = new StringBuilder();

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Messages with their own tag are not kept for the report.
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
        // Locked so that messages from two threads do not interleave.
        synchronized (prodLogs) {
            prodLogs.append(msg).append('\n');
        }
    }

    /**
     * The error messages logged so far.
     */
    public static String getProdLogs() {
        synchronized (prodLogs) {
            return prodLogs.toString();
        }
    }
}
