package za.co.brivevik.vodapayzero

import android.content.Context
import androidx.work.Configuration
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend
import java.lang.ref.WeakReference
import za.co.brivevik.vodapayzero.model.TunnelManager
import za.co.brivevik.vodapayzero.util.App

/**
 * The application: holds the WireGuard backend and the one TunnelManager, and gives util.App its
 * context. It gives WorkManager its configuration, so WorkManager starts on its first use.
 */
class Application : android.app.Application(), Configuration.Provider {
    /**
     * Lazy, so GoBackend is built on the first getBackend call, after applicationContext exists.
     */
    private val backend: Backend by lazy { GoBackend(applicationContext) }
    private val tunnels = TunnelManager()

    override fun onCreate() {
        super.onCreate()
        // Must be set before anything calls get(). A call before onCreate throws, because weakSelf
        // is still uninitialised.
        weakSelf = WeakReference(this)
        App.setContext(this)
        App.updateHomeNetworkDetails()
    }

    /**
     * The default configuration. Because the app provides it, WorkManager starts on first use
     * rather than at launch.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        private lateinit var weakSelf: WeakReference<Application>

        @JvmStatic
        fun get(): Application = weakSelf.get()!!

        fun applicationContext(): Context = get().applicationContext

        fun getBackend(): Backend = get().backend

        val tunnelManager: TunnelManager
            get() = get().tunnels
    }
}
