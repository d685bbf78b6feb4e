/*
 * Stand-in for the phone's VPN device behind the WireGuard library: a Robolectric shadow of
 * GoBackend that skips its Android-only native library and records each tunnel's state instead
 * of starting a VpnService. The app still creates the real GoBackend class.
 */
package standin;

import android.content.Context;

import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = GoBackend.class, isInAndroidSdk = false)
public class ShadowGoBackend {
    /** The running tunnels by name, with the configuration each was brought up with. */
    public final Map<String, Config> running = new ConcurrentHashMap<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) {
        if (state == Tunnel.State.TOGGLE)
            state = running.containsKey(tunnel.getName()) ? Tunnel.State.DOWN : Tunnel.State.UP;
        // Unlike GoBackend, which keeps one tunnel up at a time, this stub keeps any number up.
        if (state == Tunnel.State.UP)
            running.put(tunnel.getName(), config);
        else
            running.remove(tunnel.getName());
        tunnel.onStateChange(state);
        return state;
    }

    @Implementation
    protected Tunnel.State getState(Tunnel tunnel) {
        return running.containsKey(tunnel.getName()) ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Implementation
    protected Set<String> getRunningTunnelNames() {
        return new TreeSet<>(running.keySet());
    }
}
