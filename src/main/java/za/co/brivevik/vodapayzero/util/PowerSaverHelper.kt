package za.co.brivevik.vodapayzero.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

object PowerSaverHelper {
    /**
     * The request to leave this app out of battery optimisation, or null when it already is (or
     * the phone has none).
     */
    @JvmStatic
    fun prepareIntentForWhiteListingOfBatteryOptimization(activity: Activity): Intent? {
        // Before Android M there is no battery optimisation to leave.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return null
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Already exempt, so there is nothing to ask.
        if (powerManager.isIgnoringBatteryOptimizations(activity.packageName))
            return null
        // The package URI names this app. Starting this intent needs the
        // REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission.
        return Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName))
    }
}
