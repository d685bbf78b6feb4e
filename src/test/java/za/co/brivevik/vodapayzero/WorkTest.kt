/*
 * Checks the app's background work. It covers the diagnostics switch scheduling and cancelling the
 * report, the report worker's payload, the daily login check, repeated requests for a refused
 * configuration and recovery from a failed health check. PhoneTest has WorkManager run on
 * synchronous executors, so work enqueued by run starts without waiting for a scheduler. waitFor
 * idles the main looper until the backend's answers have taken effect. The asserts on
 * backend.calls fix which requests a worker makes and in what order.
 */
package za.co.brivevik.vodapayzero

import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.switchmaterial.SwitchMaterial
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.crypto.KeyPair
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import za.co.brivevik.vodapayzero.activity.VodapayDashBoard
import za.co.brivevik.vodapayzero.service.SmartPassHealthWorkManager
import za.co.brivevik.vodapayzero.service.SmartPassHealthWorker
import za.co.brivevik.vodapayzero.service.SmartPassReportWorker

class WorkTest : PhoneTest() {

    /**
     * single() fails the test unless exactly one work item carries the tag.
     */
    private fun work(tag: String) = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().single()

    private fun run(worker: Class<out androidx.work.ListenableWorker>) =
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(worker))

    /**
     * Registers the user and starts the dashboard, then waits until its tunnel runs, the state
     * that the report test sends from.
     */
    private fun connected() {
        registered()
        startDashboard()
        waitFor("the tunnel up") { device.running.isNotEmpty() }
    }

    @Test
    fun diagnosticsSwitchSchedulesTheReportAndCancelsIt() {
        WorkManagerImpl.setDelegate(null) // the WorkManager that the app starts itself
        registered()
        val board = startDashboard().get()
        val diag = board.findViewById<SwitchMaterial>(R.id.enableDiag)!!
        // The first click turns diagnostics on; the report work tagged SmartPassLOG is then
        // expected to have run once and still be ENQUEUED, while the second click must leave it
        // CANCELLED.
        diag.performClick()
        waitFor("the health check") { backend.calls.contains("GET /hc/hc.html") }
        waitFor("the first report") { backend.reports.isNotEmpty() && work("SmartPassLOG").state == WorkInfo.State.ENQUEUED }
        diag.performClick()
        assertEquals(WorkInfo.State.CANCELLED, work("SmartPassLOG").state)
    }

    @Test
    fun reportWorkerSendsTheLogsAndAddressesSigned() {
        connected()
        run(SmartPassReportWorker::class.java)
        waitFor("the report") { backend.reports.isNotEmpty() }
        val report = backend.reports.single()
        assertEquals("DIAG", report["event"].asString)
        assertEquals(DEVICE, report["deviceid"].asString)
        assertTrue(report["message"].asString.startsWith("SC: ") && report["message"].asString.contains("SM_LOGIN"))
        // The report carries the address saved in preferences and the endpoint that the backend's
        // configuration gave.
        assertEquals(prefs().getString("address", null), report["vpnclientip"].asString)
        assertEquals("vpn.vodapay.zero:51820", report["serverip"].asString)
        assertEquals(true, report["data"].asJsonObject["diag_msg"].asBoolean)
        assertTrue(System.currentTimeMillis() - report["ts"].asLong in 0..60_000)
        // The saved logs are emptied once the report is sent.
        assertEquals("", prefs().getString("logs", null))
    }

    @Test
    fun dailyLoginCheckSavesTheGroupAppsAndConfiguration() {
        registered()
        // the group's tunnel, made before and down: the dashboard brings it up
        val config = Config.Builder().setInterface(Interface.Builder().setKeyPair(KeyPair()).build()).build()
        runBlocking { Application.tunnelManager.create("VodaPayZero", config) }
        VodapayDashBoard.getInstance()!!.loginCheckWorker()
        // This checks that loginCheckWorker enqueued work tagged SmartPassHealth; the worker
        // itself is then started by run.
        assertEquals(WorkInfo.State.ENQUEUED, work("SmartPassHealth").state)
        run(SmartPassHealthWorker::class.java)
        waitFor("the configuration saved") { prefs().getString("address", null) != null }
        assertEquals(listOf("POST /user/login", "GET /user/$DEVICE/groups", "GET /group/1/vpnconfig"), backend.calls)
        assertEquals("VodaPayZero", prefs().getString("groupName", null))
        assertTrue(prefs().getBoolean("isLoggedIn", false))
        // The saved set holds the group's two packages and one more that the group does not list.
        assertEquals(setOf("za.co.brivevik.vodapay", "com.microsoft.teams", "za.co.brivevik.vodapayzero"),
            PreferenceManager.getDefaultSharedPreferences(app).getStringSet("Apps", null))
        waitFor("the tunnel up") { device.running.containsKey("VodaPayZero") }
    }

    @Test
    fun refusedConfigurationIsAskedForThreeTimes() {
        registered()
        backend.refuseVpnConfig = true
        val request = OneTimeWorkRequest.from(SmartPassHealthWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        val state = { WorkManager.getInstance(app).getWorkInfoById(request.id).get().state }
        waitFor("the work done") { state().isFinished }
        // The work still ends SUCCEEDED after three refused requests, so the refusals are not
        // reported to WorkManager as a failure.
        assertEquals(WorkInfo.State.SUCCEEDED, state())
        assertEquals(3, backend.calls.count { it.endsWith("/vpnconfig") })
    }

    @Test
    fun failedHealthCheckLogsInAgainAndConnects() {
        registered()
        run(SmartPassHealthWorker::class.java)
        waitFor("logged in") { backend.hasSessionFor(DEVICE) && prefs().getString("address", null) != null }
        // Clearing the calls after the first login leaves only what the failed health check causes
        // in the list asserted below.
        backend.calls.clear()
        backend.healthStatus = 500
        run(SmartPassHealthWorkManager::class.java)
        waitFor("the tunnel up") { tunnels()["VodaPayZero"]?.state == Tunnel.State.UP }
        assertEquals(listOf("GET /hc/hc.html", "POST /user/logout", "POST /user/login", "GET /user/$DEVICE/groups",
            "GET /group/1/vpnconfig"), backend.calls)
        assertTrue(device.running.containsKey("VodaPayZero"))
    }
}
