package za.co.brivevik.vodapayzero

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowVpnService
import standin.BackendStandIn
import standin.ShadowGoBackend
import za.co.brivevik.vodapayzero.activity.VodapayDashBoard

/**
 * The test phone's ANDROID_ID. registered() also uses it as the user id and, hashed, as the
 * password.
 */
const val DEVICE = "a1b2c3d4e5f60718"

/**
 * A phone on mobile data with the VPN permission granted, reaching the backend stand-in through
 * the JVM's proxy; WorkManager runs its work synchronously, as work-testing would set it up.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PhoneTest {
    lateinit var backend: BackendStandIn
    val app: android.app.Application get() = RuntimeEnvironment.getApplication()
    val device: ShadowGoBackend get() = Shadow.extract(Application.getBackend())

    @Before
    fun phone() {
        // Each test gets its own server on a free port. It is set as the proxy before any app code
        // makes an HTTP call.
        backend = BackendStandIn.start().useAsProxy()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
        // A null prepare result means the VPN permission counts as granted, so no consent screen
        // is needed.
        ShadowVpnService.setPrepareResult(null)
        val config = Configuration.Builder().setExecutor(SynchronousExecutor())
            .setTaskExecutor(SynchronousExecutor()).build()
        // Installed as the delegate, this instance is what WorkManager.getInstance returns, and it
        // runs work on the calling thread.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    @After
    fun down() {
        VodapayDashBoard.network.submit {}.get() // the dashboard's calls to this test's backend
        backend.close()
        WorkManagerImpl.setDelegate(null)
        // a new app process starts with no WorkManager: drop the one that this test's app started
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    fun prefs() = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

    fun tunnels() = runBlocking { Application.tunnelManager.getTunnels() }

    fun startDashboard(): ActivityController<VodapayDashBoard> =
        Robolectric.buildActivity(VodapayDashBoard::class.java).setup()

    fun network(type: Int) {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Runs the main looper until the condition holds; the backend answers on its own thread. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // The condition gets 20 seconds overall. It is checked before each idle, so an early true
        // still gets the final idle below.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for $what")
            // The sleep gives the backend's thread time to answer between idles.
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A registered user, as the stand-in holds one after the app's first start. */
    fun registered() {
        // The stored password is the SHA-512 of the device id, the same hash the login in these
        // tests sends.
        backend.users[DEVICE] = za.co.brivevik.vodapayzero.util.Utils.getSha512Hash(DEVICE)
        prefs().edit().putString("userId", DEVICE).commit()
    }
}
