/*
 * A tunnel that TunnelManager holds. Its key is its name, and its state is written only by
 * onStateChange, which the backend and TunnelManager call.
 */
package za.co.brivevik.vodapayzero.model

import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import za.co.brivevik.vodapayzero.databinding.Keyed

/**
 * A tunnel known to the TunnelManager, keyed by its name; its state follows the backend.
 */
class ObservableTunnel internal constructor(
    private val manager: TunnelManager,
    private val name: String,
    var config: Config?,
    state: Tunnel.State
) : Tunnel, Keyed<String> {
    override val key: String
        get() = name

    override fun getName(): String = name

    var state: Tunnel.State = state
        private set

    override fun onStateChange(newState: Tunnel.State) {
        state = newState
    }

    /**
     * An unchanged state returns at once without a backend call; otherwise it returns the
     * manager's result, which may differ from the state requested.
     */
    suspend fun setStateAsync(state: Tunnel.State): Tunnel.State =
        if (state != this.state) manager.setTunnelState(this, state) else this.state

    override fun toString(): String = "$name ($state)"
}
