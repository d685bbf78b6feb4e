/*
 * Holds the tunnels in a list keyed by name and changes their state through the application's
 * WireGuard backend on an IO thread.
 */
package za.co.brivevik.vodapayzero.model

import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import za.co.brivevik.vodapayzero.Application
import za.co.brivevik.vodapayzero.databinding.ObservableKeyedArrayList

/**
 * Keeps the app's tunnels and brings them up and down through the backend.
 */
class TunnelManager {
    private val tunnels = ObservableKeyedArrayList<String, ObservableTunnel>()

    suspend fun getTunnels(): ObservableKeyedArrayList<String, ObservableTunnel> = tunnels

    /**
     * Rejects invalid and duplicate names with IllegalArgumentException; a new tunnel starts DOWN
     * and is only listed, not brought up.
     */
    suspend fun create(name: String, config: Config?): ObservableTunnel {
        if (Tunnel.isNameInvalid(name))
            throw IllegalArgumentException("Tunnel name $name is invalid")
        if (tunnels.containsKey(name))
            throw IllegalArgumentException("Tunnel $name already exists")
        return ObservableTunnel(this, name, config, Tunnel.State.DOWN).also { tunnels.add(it) }
    }

    suspend fun delete(tunnel: ObservableTunnel) {
        // An UP tunnel is brought down first, so the backend does not keep running a tunnel that
        // is no longer listed; a backend failure throws before the removal.
        if (tunnel.state == Tunnel.State.UP)
            setTunnelState(tunnel, Tunnel.State.DOWN)
        tunnels.remove(tunnel)
    }

    suspend fun setTunnelState(tunnel: ObservableTunnel, state: Tunnel.State): Tunnel.State {
        // GoBackend waits for its VpnService, which starts on the main thread
        val newState = withContext(Dispatchers.IO) {
            Application.getBackend().setState(tunnel, state, tunnel.config)
        }
        // Reached only when the backend returned, so a failed call leaves the recorded state
        // unchanged.
        tunnel.onStateChange(newState)
        return newState
    }
}
