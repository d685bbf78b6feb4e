/*
 * Moves the dashboard's tunnel up or down according to checked, once VPN permission exists. If
 * GoBackend still needs permission, the request is saved on the board as pendingTunnel and
 * pendingTunnelUp. The permission screen is then launched instead of changing the tunnel's state.
 * Any Throwable is caught and passed to L.e, so failures never reach the caller.
 */
package za.co.brivevik.vodapayzero.activity

import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import za.co.brivevik.vodapayzero.Application
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import za.co.brivevik.vodapayzero.util.L

internal class VpnConfigTask(private val board: VodapayDashBoard, val checked: Boolean) {
    suspend fun run() {
        try {
            val backend = Application.getBackend()
            if (backend is GoBackend) {
                val intent: Intent? = GoBackend.VpnService.prepare(Application.applicationContext().applicationContext)
                // VPN permission is still missing: remember the request and ask the user first
                if (intent != null) {
                    board.pendingTunnel = board.tunnel
                    board.pendingTunnelUp = checked
                    L.d(board.TAG, "VPNConfig pending.. :" + board.pendingTunnel)
                    board.permissionActivityResultLauncher.launch(intent)
                    return
                }
            }

            val sharedPref: SharedPreferences =
                    Application.applicationContext().applicationContext.getSharedPreferences("MyPref", MODE_PRIVATE)
            // Defaults to false, so a missing key lets the tunnel come up.
            val isDisconnected: Boolean = sharedPref.getBoolean("isdisconnect", false)
            L.d(board.TAG, " Tunnel $checked -- ${board.tunnel}")
            L.d(board.TAG, " isDisconnected $isDisconnected")

            if (checked) {
                // A user disconnect recorded in MyPref blocks bringing the tunnel up. The loader
                // is hidden either way.
                if (!isDisconnected) {
                    L.d(board.TAG, "Tunnel UP" + board.tunnel)
                    board.tunnel?.setStateAsync(Tunnel.State.UP)
                    val editor = sharedPref.edit()
                    editor.putBoolean("isdisconnect", false)
                    editor.commit()
                }
                // Posted to the main looper because views must be changed on the UI thread, and
                // this suspend function may run elsewhere.
                Handler(Looper.getMainLooper()).post {
                    board.loader_layout?.visibility = View.GONE
                }
            } else {
                L.d(board.TAG, "Tunnel DOWN")
                // Switching off ignores isdisconnect and requests DOWN directly.
                board.tunnel?.setStateAsync(Tunnel.State.DOWN)
            }

        } catch (e: Throwable) {
            L.e(board.TAG + " Error :" + e)
        }
    }
}
