/*
 * Checks how the app follows connectivity broadcasts. With the user logged in and the tunnel up, a
 * switch to Wi-Fi must take the tunnel down, log out and show the Wi-Fi info. A switch back to
 * mobile data must then register, log in and bring the tunnel up again. connectivityChange sets
 * the active network, broadcasts the change and lets the main looper deliver it before any assert.
 * A second test checks that the boot broadcast starts NetworkService.
 */
package za.co.brivevik.vodapayzero

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import za.co.brivevik.vodapayzero.util.NetworkService

class NetworkTest : PhoneTest() {

    private fun connectivityChange(type: Int) {
        network(type)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The condition holds at once, so waitFor skips its loop and only idles the main looper
        // once, which is what delivers the broadcast to the receiver.
        waitFor("the change handled") { true }
    }

    @Test
    fun wifiLogsOutAndMobileAfterItLogsInAgain() {
        registered()
        prefs().edit().putBoolean("isLoggedIn", true).commit()
        val board = startDashboard().get()
        waitFor("the tunnel up") { device.running.isNotEmpty() }
        // started again, as each dashboard start and reconnect does: one receiver still
        Robolectric.buildService(NetworkService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) })

        // the first event on mobile data only records the network
        val calls = backend.calls.size
        connectivityChange(ConnectivityManager.TYPE_MOBILE)
        assertEquals("mobile", prefs().getString("network", null))
        assertEquals(calls, backend.calls.size)

        connectivityChange(ConnectivityManager.TYPE_WIFI)
        waitFor("the tunnel down") { device.running.isEmpty() }
        assertTrue(backend.calls.contains("POST /user/logout"))
        assertFalse(prefs().getBoolean("isLoggedIn", true))
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.wifi_info_layout)!!.visibility)

        // logged out: back on mobile data the phone registers (already known) and logs in
        backend.calls.clear()
        connectivityChange(ConnectivityManager.TYPE_MOBILE)
        waitFor("the tunnel up again") { device.running.isNotEmpty() }
        assertEquals(listOf("POST /user", "POST /user/login"), backend.calls.take(2))
        assertTrue(prefs().getBoolean("isLoggedIn", false))
    }

    @Test
    fun bootStartsTheNetworkWatch() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitFor("the broadcast") { true }
        // nextStartedService is the start that Robolectric recorded; had no service been started
        // it would be null and the !! would fail the test.
        assertEquals(NetworkService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
