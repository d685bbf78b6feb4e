/*
 * A background worker that checks a health URL read from the bundled smartpass.properties asset.
 * On a non-200 response or any exception it logs out, then logs in again with credentials taken
 * from the device, refreshes the allowed app list and fetches a WireGuard configuration to bring
 * up a tunnel. Session values (userId, checksum, nonce, sessionid, token) live in the "MyPref"
 * shared preferences: login writes them and each later call reads them back. Every authenticated
 * request carries an expiry one hour ahead and a checksum built by generateCheckSum. getVPNConfig
 * sends the groupid that getApps sets, so login runs getApps first.
 */
package za.co.brivevik.vodapayzero.service

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log

import androidx.preference.PreferenceManager
import androidx.work.WorkerParameters

import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.swagger.client.api.UserApi
import io.swagger.client.model.UserGroupVPNConfigurationResponse
import io.swagger.client.model.UserGroupsResponse
import io.swagger.client.model.UserLoginRequest
import io.swagger.client.model.UserLoginResponse
import io.swagger.client.model.UserLogoutRequest
import io.swagger.client.model.UserLogoutResponse

import java.net.HttpURLConnection
import java.net.URL
import java.util.Properties

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.wireguard.config.BadConfigException
import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.config.Peer
import za.co.brivevik.vodapayzero.Application
import za.co.brivevik.vodapayzero.activity.VodapayDashBoard
import za.co.brivevik.vodapayzero.model.ObservableTunnel
import za.co.brivevik.vodapayzero.model.TunnelManager
import za.co.brivevik.vodapayzero.util.Utils

class SmartPassHealthWorkManager(context: Context, workerParams: WorkerParameters) :
    SmartPassWorker(context, workerParams) {
    val TAG="SmartPassHealthWorkManager: "
    val WORKTAG = "SmartPassHealth"
    /**
     * Starts as the constructor's context; getApps dereferences it with !!, so setting it to null
     * makes getApps throw.
     */
    private var workerContext: Context? = context
    /**
     * Built in getVPNConfig and read later by the coroutine that getVPNConfig launches, through
     * getNewConfig.
     */
    private var newConfig: Config? = null
    /**
     * Empty until getApps copies the first group's id here; getVPNConfig sends it in the
     * configuration request.
     */
    private var groupid:String = ""
    private var group:String =""

    fun getWorkerContext(): Context? {
        return workerContext
    }

    fun setWorkerContext(workerContext: Context?) {
        this.workerContext = workerContext
    }
    fun  getNewConfig(): Config? {
        return newConfig
    }

    fun setNewConfig(newConfig: Config?) {
        this.newConfig = newConfig
    }
    fun  getGroupid(): String {
        return groupid
    }

    fun setGroupid(groupid: String) {
        this.groupid = groupid
    }
    fun  getGroup(): String {
        return group
    }

    fun setGroup(group: String) {
        this.group = group
    }
    /**
     * Despite its name this is an ordinary method, not a constructor; it only resets the worker
     * context.
     */
    fun SmartPassHealthWorker(context: Context, workerParams: WorkerParameters) {
        setWorkerContext(context)

    }
    override fun doWork(): Result {
        // Runs the base worker's init before any check.
        super.init()
        // Because checkHealth always returns true, the failure branch is never taken and the work
        // always reports success.
        return if (checkHealth()){
            Result.success()
        } else{
            Result.failure()
        }
    }
    fun checkHealth(): Boolean {
        Log.i(TAG, "Heath Check...")
        // Recovery happens inside healthCheck; its outcome does not affect the return value.
        healthCheck()
        return true
    }
    fun healthCheck() {

        try {
            val context = getApplicationContext()
            // The properties are reloaded from the app's assets on every run.
            val assetsInput = context.assets.open("smartpass.properties")
            val prop = Properties()
            prop.load(assetsInput)
            assetsInput.close()
            val proVal = prop.getProperty("health_check_url")

            // If the key is missing or the URL is malformed, this throws and the catch below
            // treats it as unhealthy.
            val url = URL(proVal)
            val con = url.openConnection() as HttpURLConnection
            // Reading responseCode sends the request and blocks until the status arrives.
            val result: Int = con.responseCode
            con.disconnect()
            // Only exactly 200 counts as healthy; for example, a 204 or 302 still triggers a
            // logout.
            if (result == 200) {
                Log.d(TAG, "Health result == 200")
            } else {
                Log.d(TAG, "Health result == $result")
                logout()
            }
        } catch (e: Exception) {
            // Any failure here, such as a missing asset or a network error, leads to the same
            // logout and relogin path.
            Log.d(TAG, "Exception : $e")
            logout()
        }
    }
    fun logout(){
        Log.d(TAG, "Logout ")
        val preferences: SharedPreferences
        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        val userId = preferences.getString("userId", "").toString()

        val body = UserLogoutRequest().userid(userId)

        val checksum = preferences.getString("checksum", "").toString()
        val nonce = preferences.getString("nonce", "").toString()
        val sessionid = preferences.getString("sessionid", "").toString()
        val token = preferences.getString("token", "").toString()

        // Expiry is in epoch seconds plus one hour; if the clock reads 1000 s, the value sent is
        // "4600".
        val expiry = (System.currentTimeMillis() / 1000) + 3600
        val apiInstance = UserApi()
        try {
            // generateCheckSum parses the nonce as a Long, so an empty stored nonce throws here
            // and the catch goes straight to login.
            val headers_checksum = generateCheckSum(nonce, expiry.toString(), checksum)
            val result: UserLogoutResponse = apiInstance.logoutUser(body, token, sessionid, expiry.toString(), headers_checksum)
            Log.d(TAG, "Logout :" + result)
            val sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // The flag is cleared after any logout response, whatever its code.
            editor.putBoolean("isLoggedIn", false)
            editor.apply()
            // Only a 200 logout leads to relogin from this branch; other codes leave the user
            // marked as logged out.
            if (result.code == 200)
                login()
        } catch (e: Exception) {
            System.err.println("Exception when calling UserApi#logoutUser")
            // A failed logout still attempts a fresh login.
            login()
            Log.d(TAG, "Exception :$e")
        }

    }
    fun login(){
        try {

            val context = getApplicationContext()
            // The device's ANDROID_ID serves as the user id, and its SHA-512 hash serves as the
            // password.
            val android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)

            val body = UserLoginRequest().userid(android_id).passwordHash(Utils.getSha512Hash(android_id))

            val apiInstance = UserApi()
            val result: UserLoginResponse = apiInstance.loginUser(body)
            Log.d(TAG, "Login User result: ${result.code}" )
            if (result.code == 200) {
                val preferences: SharedPreferences
                preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putBoolean("isLoggedIn", true)
                editor.putString("userId", android_id)
                editor.putString("checksum", result.data.checksum)
                editor.putString("nonce", result.data.nonce)
                editor.putString("sessionid", result.data.sessionid)
                editor.putString("token", result.data.token)
                // commit writes synchronously, so getApps and getVPNConfig, which run right after,
                // read the new session values.
                editor.commit()
                Log.d(TAG, "Login Successful" )
                // getApps must run before getVPNConfig because it sets groupid. If getApps throws,
                // the catch below skips getVPNConfig.
                getApps()
                getVPNConfig()
            }
        } catch (e: Exception) {
            System.err.println("Exception when calling UserApi#loginUser" + e.toString())
        }
    }
    fun getApps(){
        Log.d(TAG, "getApps ")
        val preferences: SharedPreferences
        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        val userId = preferences.getString("userId", "").toString()


        val checksum = preferences.getString("checksum", "").toString()
        val nonce = preferences.getString("nonce", "").toString()
        val sessionid = preferences.getString("sessionid", "").toString()
        val token = preferences.getString("token", "").toString()


        val expiry = (System.currentTimeMillis() / 1000) + 3600
        val headers_checksum = generateCheckSum(nonce, expiry.toString(), checksum)
        val apiInstance = UserApi()
        val context = getApplicationContext()
        val android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        // Nothing in this method catches exceptions; a failure here propagates to the caller's
        // catch.
        val result: UserGroupsResponse = apiInstance.getGroupsForUser(userId,"android",token, sessionid,expiry.toString(),headers_checksum)

        // Only the first group in the list is stored; an empty list throws
        // IndexOutOfBoundsException here.
        getWorkerContext()!!.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().apply() {
            putString("groupId", result.data.user.get(0).groupid)
            putString("groupName", result.data.user.get(0).groupName)
            commit()
        }
        groupid = result.data.user.get(0).groupid
        group = result.data.user.get(0).groupName

        // The string form of androidApps is parsed as a JSON object of string to string.
        val apps: Map<String, String> = Gson().fromJson(
            result.data.user.get(0).androidApps.toString(),
            object : TypeToken<Map<String, String>?>() {}.type
        )
        val packageNames = ArrayList<String>()
        // The map's values, not its keys, are taken as package names; for example, {"a":"com.x"}
        // yields ["com.x"].
        for (i in apps.keys){
            packageNames.add(apps.get(i).toString())
        }
        addApp(packageNames)
    }
    fun addApp(arrayList: ArrayList<String>){
        // Add provided apps
        val newApps = mutableSetOf<String>()
        // Putting the names in a set drops duplicates from the server's list.
        newApps.addAll(arrayList)
        // The app's own package is always added, whatever the server returns.
        newApps.add("za.co.brivevik.vodapayzero")

        // The list goes to the default preferences, not "MyPref", and replaces any earlier set as
        // a whole.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
        with (sharedPreferences.edit()) {
            putStringSet("Apps", newApps)
            apply()
        }
    }
    fun getVPNConfig(){
        Log.d(TAG, "Logout ")

        val context = getApplicationContext()
        val android_id =
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)

        val preferences: SharedPreferences
        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        val userId = preferences.getString("userId", "").toString()

        val checksum = preferences.getString("checksum", "").toString()
        val nonce = preferences.getString("nonce", "").toString()
        val sessionid = preferences.getString("sessionid", "").toString()
        val token = preferences.getString("token", "").toString()

        val expiry = (System.currentTimeMillis() / 1000) + 3600
        val headers_checksum = generateCheckSum(nonce, expiry.toString(), checksum)

        try {
            try {
                val apiInstance = UserApi()
                // groupid comes from the field that getApps set; if getApps has not run, it is the
                // empty string.
                val result: UserGroupVPNConfigurationResponse = apiInstance.getUserGroupVpnConfiguration(groupid,android_id, token,sessionid,expiry.toString(),headers_checksum)
                val interfaceBuilder: Interface.Builder = Interface.Builder()
                // Each parse call throws BadConfigException on a malformed field, which lands in
                // the inner catch below.
                interfaceBuilder.parseAddresses(result.data.address)
                interfaceBuilder.parseDnsServers(result.data.dns)
                interfaceBuilder.parsePrivateKey(result.data.privatekey)

                val peerBuilder: Peer.Builder = Peer.Builder()
                peerBuilder.parseAllowedIPs(result.data.allowedips)
                peerBuilder.parseEndpoint(result.data.endpoint)
                peerBuilder.parsePersistentKeepalive(result.data.persistentkeepalive)
                peerBuilder.parsePublicKey(result.data.publickey)



                val interf: Interface = interfaceBuilder.build()
                val peer: Peer = peerBuilder.build()

                val peers: ArrayList<Peer> = ArrayList()
                peers.add(peer)

                // The configuration has one interface and exactly one peer.
                setNewConfig(Config.Builder().setInterface(interf).addPeers(peers).build())

                // Trigger VPN connection
                val dashboard: VodapayDashBoard? = VodapayDashBoard.getInstance()
                // The coroutine runs on its own; this method goes on to write preferences without
                // waiting for the tunnel to be created.
                GlobalScope.launch {
                    val tunnelManager: TunnelManager = Application.tunnelManager
                    try {
                        // With no dashboard instance no tunnel is created, and the VPNconfig call
                        // below is skipped as well.
                        dashboard?.let {
                            val tunnel: ObservableTunnel = tunnelManager.create(getGroup(), getNewConfig())
                            it.onTunnelCreated(tunnel, null)
                        }
                    } catch (e: Throwable) {
                        // A creation failure is reported to the dashboard with a null tunnel and
                        // the error.
                        dashboard?.onTunnelCreated(null, e)
                    }

                    // This runs after the creation attempt, whether it succeeded or failed.
                    dashboard?.VPNconfig(true)
                }


                val sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("isLoggedIn", true)

                // The address and endpoint from the response are kept alongside the session
                // values.
                editor.putString("address", result.data.address)
                editor.putString("endpoint", result.data.endpoint)
                editor.commit()


            } catch (e: BadConfigException) {
                // A malformed configuration is only printed; unlike an ApiException, it does not
                // trigger a new login.
                e.printStackTrace()
            }
        }catch (e: ApiException) {
            e.printStackTrace()
            // An ApiException starts a fresh login, which in turn calls getApps and getVPNConfig
            // again.
            login()
        }

    }
    /**
     * The nonce and expiry are parsed as Longs and added; for nonce "5" and expiry "4600", "4605"
     * is passed to Utils.hashFunc with the stored checksum. A non-numeric value throws
     * NumberFormatException.
     */
    fun generateCheckSum(nonce: String, expiry: String, checkSum: String?): String{
        return Utils.hashFunc(checkSum, (nonce.toLong() + expiry.toLong()).toString())
    }
}
