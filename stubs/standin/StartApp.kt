/*
 * The start command (README): runs the app under Robolectric as a phone starts it, through its
 * manifest, its Application and the launcher activity, on mobile data, unrooted, with the VPN
 * permission granted, against the backend stand-in. It does the phone's part only: it starts the
 * network watch the dashboard asks for and reports the connectivity change that the VPN coming
 * up makes; then it prints what the screen shows and writes target/dashboard.png.
 */
package standin

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.switchmaterial.SwitchMaterial
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowVpnService
import za.co.brivevik.vodapayzero.Application
import za.co.brivevik.vodapayzero.R
import za.co.brivevik.vodapayzero.activity.VodapayDashBoard
import za.co.brivevik.vodapayzero.util.NetworkService

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        BackendStandIn.start().useAsProxy().use { backend ->
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0e7b21d864")
            // With a null result VpnService.prepare returns null, which Android does only once the
            // user has granted VPN consent, so the app never asks for the consent dialog.
            ShadowVpnService.setPrepareResult(null)
            val board = Robolectric.buildActivity(VodapayDashBoard::class.java).setup().get()
            // Robolectric records startService calls without running them, so the started intent
            // is run here by hand: create, then onStartCommand with flags 0 and start ID 1.
            Robolectric.buildService(NetworkService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            val device: ShadowGoBackend = Shadow.extract(Application.getBackend())
            val end = System.currentTimeMillis() + 30_000
            while (device.running.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()

            fun shown(id: Int) = if (board.findViewById<View>(id)!!.visibility == View.VISIBLE) "shown" else "hidden"
            val switch = board.findViewById<SwitchMaterial>(R.id.connectSwitch)!!
            println("backend calls:   ${backend.calls}")
            println("status:          ${board.findViewById<TextView>(R.id.vodapayStatus)!!.text}")
            println("connect switch:  checked=${switch.isChecked} enabled=${switch.isEnabled}")
            println("group:           ${board.findViewById<TextView>(R.id.group_name)!!.text}")
            println("reconnect:       ${shown(R.id.reconnect_layout)}, disconnect: ${shown(R.id.disconnect_layout)}, " +
                "wifi info: ${shown(R.id.wifi_info_layout)}")
            println("tunnel:          ${board.tunnel?.name} ${board.tunnel?.state}; device running ${device.running.keys}")
            println("apps saved:      ${PreferenceManager.getDefaultSharedPreferences(app).getStringSet("Apps", null)}")
            try {
                val root = board.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File("target/dashboard.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen:          target/dashboard.png")
            } catch (e: Throwable) {
                println("screen:          no picture on this machine ($e)")
            }
        }
    }
}
