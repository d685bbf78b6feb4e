/*
 * Reacts only to the boot broadcast, choosing how to start NetworkService by Android version.
 */
package za.co.brivevik.vodapayzero

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import za.co.brivevik.vodapayzero.util.NetworkService

/**
 * Starts the network watch again after the phone has restarted.
 */
class BootShutdownReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action reaching this receiver is ignored.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED)
            return
        // From Android 8, a background start must use startForegroundService, and the service must
        // then enter the foreground promptly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(Intent(context, NetworkService::class.java))
        else
            context.startService(Intent(context, NetworkService::class.java))
    }
}
