/*
 * Checks rules that cut across the app: the signature and expiry that signed backend calls need,
 * the crash handler, decryption of keys with the login nonce, and the naming and deletion of
 * tunnels. The signing test logs in through the generated API directly and uses the dashboard only
 * to compute checksums.
 */
package za.co.brivevik.vodapayzero

import com.macasaet.fernet.Key
import com.macasaet.fernet.Token
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.crypto.KeyPair
import io.swagger.client.ApiException
import io.swagger.client.api.UserApi
import io.swagger.client.model.UserLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.BackendStandIn
import za.co.brivevik.vodapayzero.activity.VodapayDashBoard
import org.robolectric.shadows.ShadowLog
import za.co.brivevik.vodapayzero.util.App
import za.co.brivevik.vodapayzero.util.DeriveUtils
import za.co.brivevik.vodapayzero.util.Utils

class RulesTest : PhoneTest() {

    @Test
    fun signedCallsNeedTheRightSignatureAndAnExpiryAhead() {
        registered()
        val session = UserApi().loginUser(UserLoginRequest().userid(DEVICE).passwordHash(Utils.getSha512Hash(DEVICE))).data
        val board = VodapayDashBoard.getInstance()!!
        // groups sends one expiry in the header and signs another, so each assert can break the
        // signature or the expiry alone.
        fun groups(expiry: Long, signedExpiry: Long) = UserApi().getGroupsForUser(DEVICE, "android", session.token,
            session.sessionid, expiry.toString(), board.generateCheckSum(session.nonce, signedExpiry.toString(), session.checksum))
        val hourAhead = System.currentTimeMillis() / 1000 + 3600
        assertEquals("VodaPayZero", groups(hourAhead, hourAhead).data.user[0].groupName)
        // The backend checks the HMAC over nonce plus expiry added as numbers, so a signature over
        // hourAhead + 1 does not match the hourAhead that was sent, and the call gets 401.
        assertEquals(401, assertThrows(ApiException::class.java) { groups(hourAhead, hourAhead + 1) }.code)
        val past = System.currentTimeMillis() / 1000 - 1
        // Here the signature matches, but an expiry one second back is not after the current
        // second, so the backend refuses it.
        assertEquals(401, assertThrows(ApiException::class.java) { groups(past, past) }.code)
    }

    @Test
    fun anUncaughtExceptionIsLoggedAndHandedOn() {
        val system = Thread.getDefaultUncaughtExceptionHandler()
        val handedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn.add(e) }
        try {
            // This runs after the capturing handler is set; the asserts require the default
            // handler it leaves to log the crash and then pass it on to the capturing one.
            App.getApp()
            val crash = IllegalStateException("the crash")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            assertEquals(listOf(crash), handedOn)
            assertTrue(ShadowLog.getLogs().any { it.msg.contains("App Crashed") && it.msg.contains("the crash") })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system)
        }
    }

    @Test
    fun encryptedKeyDecryptsOnlyWithItsNonce() {
        val token = Token.generate(Key(BackendStandIn.deriveKey("408215")), "the private key").serialise()
        assertEquals("the private key", DeriveUtils().decrypt("408215", token))
        // The key is derived from the nonce, so a nonce one off gives another key, and decrypt
        // answers with an empty string instead of throwing.
        assertEquals("", DeriveUtils().decrypt("408216", token))
    }

    @Test
    fun tunnelNamesAreCheckedAndARunningTunnelGoesDownBeforeItIsDeleted() = runBlocking {
        val manager = Application.tunnelManager
        val config = Config.Builder().setInterface(Interface.Builder().setKeyPair(KeyPair()).build()).build()
        val tunnel = manager.create("VodaPayZero", config)
        assertTrue(runCatching { manager.create("VodaPayZero", config) }.exceptionOrNull()!!.message!!.contains("already exists"))
        assertTrue(runCatching { manager.create("not a name", config) }.isFailure)
        tunnel.setStateAsync(Tunnel.State.UP)
        assertEquals(setOf("VodaPayZero"), device.running.keys)
        manager.delete(tunnel)
        assertFalse(device.running.containsKey("VodaPayZero"))
        assertEquals(Tunnel.State.DOWN, tunnel.state)
        assertTrue(manager.getTunnels().isEmpty())
    }
}
