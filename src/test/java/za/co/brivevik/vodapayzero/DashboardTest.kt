/*
 * Robolectric tests of the dashboard against the backend and device objects the tests share. Each
 * test drives the activity through its lifecycle, switch, dialogs and broadcasts. It then checks
 * the result from three sides: the calls the backend recorded, the tunnels the device runs and the
 * manager lists, and the preferences and views the dashboard leaves behind. Asynchronous work is
 * awaited with waitFor, never assumed finished.
 */
package za.co.brivevik.vodapayzero

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.wireguard.android.backend.Tunnel
import com.wireguard.crypto.Key
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import za.co.brivevik.vodapayzero.activity.VodapayDashBoard
import za.co.brivevik.vodapayzero.util.NetworkService

class DashboardTest : PhoneTest() {

    /**
     * Each helper throws through !! when the view is absent, so a missing id fails the test at
     * once.
     */
    private fun VodapayDashBoard.switch() = findViewById<SwitchMaterial>(R.id.connectSwitch)!!
    private fun VodapayDashBoard.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE
    private fun VodapayDashBoard.status() = findViewById<TextView>(R.id.vodapayStatus)!!.text.toString()
    /**
     * The tunnel name the tests expect the dashboard to use; running means the device holds a
     * configuration under it.
     */
    private fun running() = device.running.containsKey("VodaPayZero")

    /**
     * Leaves a registered phone on a dashboard whose tunnel both runs on the device and reads UP
     * on the dashboard's own tunnel object.
     */
    private fun connected(): VodapayDashBoard {
        registered()
        val board = startDashboard().get()
        waitFor("the tunnel up") { running() && board.tunnel?.state == Tunnel.State.UP }
        networkSeen() // the dashboard looks again, as the network watch makes it
        return board
    }

    /** The user's finger on the switch, then the switch moved. */
    private fun touchSwitch(board: VodapayDashBoard, checked: Boolean) {
        // The ACTION_DOWN before the change is what makes it count as the user's;
        // disconnectAsksFirst shows that a change with no touch asks nothing.
        val now = SystemClock.uptimeMillis()
        board.switch().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        board.switch().isChecked = checked
        waitFor("the switch handled") { true }
    }

    /** What the network watch tells the dashboard when the connection changes (the VPN's too). */
    private fun networkSeen() {
        app.sendBroadcast(Intent("network").putExtra("networkConnected", "mobile"))
        waitFor("the broadcast") { true }
    }

    /**
     * which is an AlertDialog button constant; the click goes to the latest dialog shown.
     */
    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        waitFor("the answer handled") { true }
    }

    /**
     * Creating the dashboard is enough for both checks: its health-check URL sits under the API
     * client's default base path, and NetworkService is the next started service.
     */
    @Test
    fun startShowsTheDashboardAndStartsTheNetworkWatch() {
        val board = startDashboard().get()
        assertFalse(board.isFinishing)
        assertTrue(board.findViewById<View>(R.id.item_description_layout) != null)
        assertEquals("http://vodapay.zero/hc/hc.html", board.url.toString())
        assertEquals(NetworkService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun rootedPhoneClosesTheDashboardBeforeAnyCall() {
        // A package under this name makes the phone count as rooted.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "eu.chainfire.supersu" })
        // a phone runs no more of a finished activity than its onCreate
        assertTrue(Robolectric.buildActivity(VodapayDashBoard::class.java).create().get().isFinishing)
        // Waiting on an empty task on the dashboard's network executor gives calls queued before
        // it time to run, so the empty call list below is not an early read.
        VodapayDashBoard.network.submit {}.get()
        assertEquals(emptyList<String>(), backend.calls)
    }

    @Test
    fun aBackendThatDoesNotAnswerFreezesNoScreen() {
        // takes each call and answers none, until it closes after three seconds
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // A copy-on-write list, because the accept thread adds sockets while the closing thread
        // iterates them.
        val held = CopyOnWriteArrayList<Socket>()
        thread { runCatching { while (true) held.add(silent.accept()) } }
        System.setProperty("http.proxyPort", silent.localPort.toString())
        val closing = thread { Thread.sleep(3000); silent.close(); held.forEach { it.close() } }
        val start = System.currentTimeMillis()
        startDashboard().get().findViewById<SwitchMaterial>(R.id.enableDiag)!!.performClick()
        // Two seconds is below the three the server stays silent, so a click that waited on the
        // backend would fail here.
        assertTrue(System.currentTimeMillis() - start < 2000)
        closing.join()
    }

    @Test
    fun firstStartRegistersThePhoneThenLogsIn() {
        startDashboard()
        // isLoggedIn is read from prefs, so the wait ends only once the login is stored.
        waitFor("the login") { prefs().getBoolean("isLoggedIn", false) }
        // Registration left the backend holding Utils.getSha512Hash of the device id as the user's
        // password hash.
        assertEquals(za.co.brivevik.vodapayzero.util.Utils.getSha512Hash(DEVICE), backend.users[DEVICE])
        // Registration must come before the login; take(2) ignores the calls that follow.
        assertEquals(listOf("POST /user", "POST /user/login"), backend.calls.take(2))
        assertEquals(DEVICE, prefs().getString("userId", ""))
    }

    @Test
    fun loginFetchesAppsAndConfigurationAndBringsTheTunnelUp() {
        val board = connected()
        // The calls are recorded without their query strings, so the groups call appears without
        // its os parameter.
        assertEquals(listOf("POST /user/login", "GET /user/$DEVICE/groups", "GET /group/1/vpnconfig"), backend.calls.take(3))
        // The group's app packages are stored as a string set under "Apps" in the default
        // preferences.
        assertEquals(setOf("za.co.brivevik.vodapay", "za.co.brivevik.vodapayzero", "za.co.brivevik.vodapay.dev",
            "za.co.brivevik.vodapayzero.dev"), PreferenceManager.getDefaultSharedPreferences(app).getStringSet("Apps", null))
        val config = device.running["VodaPayZero"]!!
        // The running config carries the device's private key and the server's public key as the
        // backend holds them, compared in base64.
        assertEquals(backend.privateKeyOf(DEVICE), config.`interface`.keyPair.privateKey.toBase64())
        assertEquals(backend.serverPublicKey(), config.peers[0].publicKey.toBase64())
        assertEquals("vpn.vodapay.zero:51820", config.peers[0].endpoint.get().toString())
        assertEquals("VodaPayZero", board.findViewById<TextView>(R.id.group_name)!!.text.toString())
        // The dashboard holds the manager's own object, not a copy.
        assertSame(board.tunnel, tunnels()["VodaPayZero"])
        // the user comes back to the app
        startDashboard().pause().resume()
        // A fresh dashboard must read the connection back and show the switch both on and usable.
        val again = startDashboard().get()
        waitFor("the login seen") { again.status() == app.getString(R.string.vodapay_connected) }
        assertTrue(again.switch().isChecked && again.switch().isEnabled)
    }

    @Test
    fun encryptedKeysAreDecryptedWithTheKeyDerivedFromTheNonce() {
        // These are the same key checks as in the plain case, so decryption must give back exactly
        // the keys the backend holds.
        backend.encryptKeys = true
        connected()
        assertEquals(backend.privateKeyOf(DEVICE), device.running["VodaPayZero"]!!.`interface`.keyPair.privateKey.toBase64())
        assertEquals(backend.serverPublicKey(), device.running["VodaPayZero"]!!.peers[0].publicKey.toBase64())
    }

    @Test
    fun disabledLoginClearsTheLoginAndDeletesTheTunnel() {
        val board = connected()
        backend.disabledUsers.add(DEVICE)
        board.login()
        waitFor("the tunnel deleted") { !running() && tunnels().isEmpty() }
        // The defaults are the opposite of the expected values, true and null, which proves both
        // keys were written rather than merely absent.
        assertFalse(prefs().getBoolean("isLoggedIn", true))
        assertEquals("", prefs().getString("userId", null))
        assertFalse(board.switch().isEnabled)
        assertTrue(board.shown(R.id.reconnect_layout))
    }

    @Test
    fun onWifiTheTunnelGoesDownAndNoLoginIsMade() {
        val controller = startDashboard().also { registered() }
        // registered() runs after the controller is built, yet the tunnel still comes up.
        waitFor("the tunnel up") { running() }
        network(ConnectivityManager.TYPE_WIFI)
        // Calls are counted after the switch to Wi-Fi, so the equality below shows that the resume
        // made none.
        val calls = backend.calls.size
        controller.pause().resume()
        val board = controller.get()
        waitFor("the tunnel down") { !running() }
        assertEquals(calls, backend.calls.size)
        assertTrue(board.shown(R.id.wifi_info_layout))
        assertFalse(board.shown(R.id.reconnect_layout))
        assertFalse(board.switch().isChecked || board.switch().isEnabled)
        assertEquals(app.getString(R.string.vodapay_disconnected), board.status())
    }

    @Test
    fun disconnectAsksFirstAndCancelKeepsTheTunnel() {
        val board = connected()
        board.switch().isChecked = false
        assertNull("a change that no touch made asks nothing", ShadowDialog.getLatestDialog())
        touchSwitch(board, false)
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        // Cancelling turns back on the switch that the touch had turned off.
        assertTrue(board.switch().isChecked)
        assertTrue(running())

        touchSwitch(board, false)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        waitFor("the tunnel deleted") { !running() && tunnels().isEmpty() }
        // The confirmed disconnect sets the isdisconnect preference to true.
        assertTrue(prefs().getBoolean("isdisconnect", false))
        // the network watch makes the dashboard look again: down on mobile
        networkSeen()
        assertTrue(board.shown(R.id.reconnect_layout))
        assertEquals(app.getString(R.string.vodapay_disconnected), board.status())
        assertFalse(board.switch().isChecked)
    }

    @Test
    fun dontShowAgainThenReconnectWhileLoggedInThenDisconnectWithoutTheDialog() {
        // isLoggedIn is set beforehand, so the later reconnect takes the logged-in path through
        // logout.
        prefs().edit().putBoolean("isLoggedIn", true).commit()
        val board = connected()
        touchSwitch(board, false)
        // The neutral button is the one that stores nevershow as false, as the assertion below
        // requires.
        dialogButton(AlertDialog.BUTTON_NEUTRAL)
        waitFor("the tunnel deleted") { !running() }
        // The default of true makes this fail if the key was never written.
        assertFalse(prefs().getBoolean("nevershow", true))
        networkSeen()
        assertFalse(board.switch().isChecked)

        // reconnect while logged in: logout, the network watch, then login and the tunnel up again
        shadowOf(app).clearStartedServices()
        touchSwitch(board, true)
        waitFor("the tunnel up again") { running() }
        // takeLast(4) picks the reconnect's calls; only the first two of them, logout then login,
        // are checked.
        val calls = backend.calls.takeLast(4)
        assertEquals(listOf("POST /user/logout", "POST /user/login"), calls.take(2))
        assertEquals(NetworkService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        networkSeen()
        assertTrue(board.switch().isChecked)

        val dialog = ShadowDialog.getLatestDialog()
        touchSwitch(board, false)
        // The latest dialog is still the earlier one, so this disconnect showed no dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        waitFor("the tunnel deleted without asking") { !running() }
    }

    @Test
    fun vpnPermissionIsAskedForAndTheTunnelFollowsTheAnswer() {
        val prepare = Intent("android.net.vpn.PREPARE")
        // A non-null prepare result means VPN permission is not yet granted, so the dashboard must
        // ask for it.
        ShadowVpnService.setPrepareResult(prepare)
        registered()
        val board = startDashboard().get()
        // pendingTunnel holds the tunnel that waits for the answer, and it is cleared once the
        // tunnel comes up.
        waitFor("the permission asked") { board.pendingTunnel != null }
        val asked = shadowOf(board).nextStartedActivityForResult
        assertEquals(prepare.action, asked.intent.action)
        assertFalse(running())
        shadowOf(board).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null)
        waitFor("the tunnel up") { running() }
        assertNull(board.pendingTunnel)
    }

    @Test
    fun vodaPayButtonOpensTheWalletOrElseItsStorePage() {
        val board = startDashboard().get()
        shadowOf(board).clearNextStartedActivities()
        board.findViewById<Button>(R.id.buy_button)!!.performClick()
        // With no app resolving the wallet link, the button falls back to the store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=za.co.brivevik.vodapay"),
            shadowOf(board).nextStartedActivity.data)
        val wallet = Intent(Intent.ACTION_VIEW, Uri.parse("vodapaywallet://deeplink.htm?_blank"))
        // Registering a resolver for the link makes the wallet look installed, so the same button
        // then opens it.
        shadowOf(app.packageManager).addResolveInfoForIntent(wallet, ResolveInfo())
        board.findViewById<Button>(R.id.buy_button)!!.performClick()
        assertEquals(wallet.data, shadowOf(board).nextStartedActivity.data)
    }

    @Test
    fun healthCheckLogsItsResultAndThreeFailuresDeleteTheTunnel() {
        val board = connected()
        // The switch is disabled first, so re-enabling it can come only from the successful check.
        board.switch().isEnabled = false
        assertTrue(board.healthCheck())
        waitFor("the switch enabled") { board.switch().isEnabled }
        assertTrue(prefs().getString("logs", "")!!.contains("HEALTH_CHECK_SUCCESS"))
        // From here the health page answers 503, which the log records after a colon.
        backend.healthStatus = 503
        assertFalse(board.healthCheck())
        assertTrue(prefs().getString("logs", "")!!.contains("HEALTH_CHECK_FAIL:503"))
        // Two alerts leave the tunnel up; the third deletes it and offers reconnect.
        board.healthCheckAlert()
        board.healthCheckAlert()
        assertTrue(running())
        board.healthCheckAlert()
        waitFor("the tunnel deleted") { !running() }
        assertTrue(board.shown(R.id.reconnect_layout))
    }

    @Test
    fun descriptionPanelOpensAndCloses() {
        val board = startDashboard().get()
        val panel = board.findViewById<View>(R.id.item_description_layout)!!
        val arrow = board.findViewById<ImageView>(R.id.item_description_img)!!
        // Each click toggles the description, desc_line and the arrow icon between up and down.
        panel.performClick()
        assertTrue(board.shown(R.id.item_description) && board.shown(R.id.desc_line))
        assertEquals(R.drawable.ic_up, shadowOf(arrow.drawable).createdFromResId)
        panel.performClick()
        assertFalse(board.shown(R.id.item_description) || board.shown(R.id.desc_line))
        assertEquals(R.drawable.ic_down, shadowOf(arrow.drawable).createdFromResId)
    }

    @Test
    fun menuHoldsSettingsAndHandlesHome() {
        val board = startDashboard().get()
        val menu = RoboMenu(board)
        board.onCreateOptionsMenu(menu)
        assertEquals(app.getString(R.string.settings), menu.findItem(R.id.settings).title)
        assertTrue(board.onOptionsItemSelected(RoboMenuItem(R.id.settings)))
        assertTrue(board.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
    }

    @Test
    fun refusedLoginStopsRetryingThenTheSwitchLogsIn() {
        registered()
        // Any value other than the hash that registration stored makes each login fail.
        backend.users[DEVICE] = "another password"
        val board = startDashboard().get()
        waitFor("the retries") { board.login_count >= 4 }
        // onCreate and onResume try once each; the retries stop when login_count reaches 3
        assertEquals(4, backend.calls.count { it == "POST /user/login" })
        assertTrue(board.shown(R.id.reconnect_layout))
        assertFalse(board.switch().isChecked)

        // not logged in: the switch logs in
        backend.users[DEVICE] = za.co.brivevik.vodapayzero.util.Utils.getSha512Hash(DEVICE)
        // With the right hash restored, a touch on the switch is enough to log in and connect.
        touchSwitch(board, true)
        waitFor("the tunnel up") { running() }
        // There is no logout, since the dashboard was never logged in.
        assertFalse(backend.calls.contains("POST /user/logout"))
    }

    @Test
    fun aTunnelThatExistsIsKept() {
        val board = connected()
        val tunnel = board.tunnel
        board.login()
        // Counting the vpnconfig calls waits until the second configuration fetch has been made.
        waitFor("the second configuration") { backend.calls.count { it.endsWith("/vpnconfig") } == 2 }
        // A second login with a tunnel already present reuses that tunnel rather than creating
        // another.
        assertSame(tunnel, board.tunnel)
        assertEquals(1, tunnels().size)
        assertTrue(running())
    }
}
