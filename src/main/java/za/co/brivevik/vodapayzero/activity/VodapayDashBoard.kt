/*
 * Runs the main screen of a VPN client and the chain of backend calls behind it. onCreate stops on
 * a rooted device, starts NetworkService and queues work on the single `network` executor:
 * register (only when no user id is stored), then login, then appList (groups and allowed apps),
 * then VPN_config_API_Call, which builds a WireGuard Config, creates the tunnel and calls
 * VPNconfig to hand it to VpnConfigTask. The steps share state through the "MyPref" preferences
 * (isLoggedIn, userId, checksum, nonce, sessionid, token, groupId, groupName, isdisconnect, logs)
 * and through the fields tunnel, group and groupid. Every signed call after login needs the nonce,
 * checksum, sessionid and token that login stores, so login has to succeed first. stateCheck
 * redraws the screen from onCreate, onResume and the "network" broadcast, and on Wi-Fi it also
 * turns the tunnel off.
 */
package za.co.brivevik.vodapayzero.activity

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson
import com.scottyab.rootbeer.RootBeer

import io.swagger.client.ApiException
import io.swagger.client.api.UserApi
import io.swagger.client.model.GroupInfo
import io.swagger.client.model.UserLoginRequest
import io.swagger.client.model.UserLogoutRequest
import io.swagger.client.model.UserRegistrationRequest

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import java.util.Properties
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import kotlin.jvm.internal.Ref

import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.config.Peer
import za.co.brivevik.vodapayzero.Application
import za.co.brivevik.vodapayzero.BootShutdownReceiver
import za.co.brivevik.vodapayzero.R
import com.wireguard.android.backend.Tunnel
import za.co.brivevik.vodapayzero.model.ObservableTunnel
import za.co.brivevik.vodapayzero.service.SmartPassHealthWorker
import za.co.brivevik.vodapayzero.service.SmartPassReportWorker
import za.co.brivevik.vodapayzero.util.App
import za.co.brivevik.vodapayzero.util.DeriveUtils
import za.co.brivevik.vodapayzero.util.ErrorMessages
import za.co.brivevik.vodapayzero.util.L
import za.co.brivevik.vodapayzero.util.NetworkService
import za.co.brivevik.vodapayzero.util.PowerSaverHelper
import za.co.brivevik.vodapayzero.util.Utils
import za.co.brivevik.vodapayzero.util.VodapayTextView

/**
 * View fields are nullable and are looked up again in onResume. Background threads change them
 * through main-looper posts or runOnUiThread.
 */
class VodapayDashBoard : AppCompatActivity() {

    var TAG = "MasterDashBoard"
    var enableDiag: SwitchMaterial? = null
    var connectSwitch: SwitchMaterial? = null
    var disconnectBtn: Button? = null
    var vodapayStatus: VodapayTextView? = null
    var vodaPayBtn: Button? = null
    /**
     * Failed health checks in normal mode; healthCheckAlert allows two checks and acts on the
     * third, and login resets it to 0.
     */
    var health_count = 0
    /**
     * Failed health checks when the activity was opened with the DeepLink extra; the limit here is
     * one check, with the alert on the second.
     */
    var health_count_deepLink = 0
    var disconnect_layout: LinearLayout? = null
    var reconnect_layout:LinearLayout? = null
    var reconnectBtn: Button? = null
    var wifi_info_layout: LinearLayout? = null
    var item_description_layout:LinearLayout? = null
    var mItemDescription:TextView? = null
    var desc_line:View? = null
    var mDescriptionImg:ImageView? = null
    var loader_layout: FrameLayout? = null
    var wifiinfoBtn: Button? = null
    /**
     * Holds ANDROID_ID after register or login, not the server token. VPN_config_API_Call sends
     * both, as this.token and as the stored "token".
     */
    var token = ""
    var android_id  = ""
    /**
     * Group id and name of the first group returned by appList. group is also reread from the
     * "groupName" preference and is the name the tunnel is created and looked up under.
     */
    var groupid = ""
    var group = ""
    /**
     * Shared retry counter for failures in login, logout, appList and VPN_config_API_Call. A retry
     * happens only while it is below 3. The shown code only increments it, so it limits retries
     * for the life of this object.
     */
    var login_count = 0
    /**
     * appList appends to apps and appsId and never clears them, so repeated runs add duplicates.
     * addApp stores them as a set, which drops the duplicates.
     */
    var apps = ArrayList<String>()
    var appsId = ArrayList<String>()
    var newConfig : Config? = null
    /**
     * Result of the last lookup by group name in VPNconfig. tunnel is the tunnel the screen and
     * deleteTunnel act on.
     */
    var selectedTunnel: ObservableTunnel? = null
    internal var tunnel: ObservableTunnel? = null
    var vodaPay: VodapayDashBoard? = null
    /**
     * lateinit: reading either of these before appList has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupArray: List<GroupInfo>
    lateinit var appsArray :  Map<String,String>
    private var broadcastReceiver: BroadcastReceiver? = null
    private val bootReceiver = BootShutdownReceiver()
    var groupName: TextView? = null
    /**
     * Set from the intent extra in onCreate. It selects the lower health-check retry limit in
     * healthCheckAlert.
     */
    var deepLink = false
    /**
     * Replaced in onCreate by the health_check_url property when that file can be read; otherwise
     * the default stays.
     */
    var url: URL = URL("http://vodapay.zero/hc/hc.html")

    /**
     * The callback is registered as a property initializer because registerForActivityResult has
     * to be called before the activity reaches STARTED. It applies the requested state to the
     * tunnel stored in pendingTunnel/pendingTunnelUp once the permission screen returns, then
     * clears only pendingTunnel.
     */
    internal val permissionActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val tunnel = pendingTunnel
        val checked = pendingTunnelUp
        if (tunnel != null && checked != null)
            setTunnelStateWithPermissionsResult(tunnel, checked)
        pendingTunnel = null
    }
    var pendingTunnel: ObservableTunnel? = null
    var pendingTunnelUp: Boolean? = null

    /**
     * Runs the state change on the lifecycle scope. A failure is only logged with a readable
     * message; the screen is not changed here.
     */
    private fun setTunnelStateWithPermissionsResult(tunnel: ObservableTunnel, checked: Boolean) {
        lifecycleScope.launch {
            try {
                tunnel.setStateAsync(Tunnel.State.of(checked))
            } catch (e: Throwable) {
                val error = ErrorMessages[e]
                val message = getString(R.string.error_up, error)
                Log.e(TAG, message, e)
            }
        }
    }



    companion object {
        // The dashboard's calls to the backend run here, one after another, off the UI thread
        internal val network: ExecutorService = Executors.newSingleThreadExecutor()
        /**
         * Created when the companion is first used. getInstance returns this same object and
         * builds a new one only if it is null. It is a separate object from the activity that
         * Android starts for this screen.
         */
        private var instance: VodapayDashBoard? = VodapayDashBoard()
        @JvmStatic
        fun getInstance(): VodapayDashBoard? {
            if (instance == null)
                instance = VodapayDashBoard()
            return instance
        }
    }

    /**
     * The order matters: the root check and Utils.canProceed run before any receiver is
     * registered, so an early return leaves nothing to unregister except what onDestroy already
     * tolerates. Then the properties and extras are read, views and listeners are set up, the
     * first backend call is queued, the service is started and the screen is drawn.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vodapay_dashboard)

        val context = Application.applicationContext().applicationContext
        val rootBeer = RootBeer(context)
        // On a rooted device the activity closes and removes its task, and no network work is
        // started.
        if (rootBeer.isRooted)
        {
            L.d(TAG,  " Rooted")
            finishAndRemoveTask()
            return
        }
        else
        {
            L.d(TAG,  " Non - Rooted")
        }

        if (!Utils.canProceed()) {
            //Finish and trigger onDestroy()
            finishAndRemoveTask()
            return
        }
        // Registered on the application context, so onDestroy unregisters it through the same
        // context.
        val bootFilter = IntentFilter("android.intent.action.BOOT_COMPLETED")
        context.registerReceiver(bootReceiver,bootFilter)
        // Listens for the app's "network" broadcasts; onStop removes the receiver and onResume
        // adds it again.
        registerReceiver()
        val am = applicationContext.assets
        val inputStream: InputStream
        // A missing file or read error leaves the default url. If the property is missing,
        // getProperty returns null, and toString makes it "null". URL("null") then throws
        // MalformedURLException, a subclass of IOException, so that case is caught here too.
        try {
            inputStream = am.open("smartpass.properties")
            val properties = Properties()
            properties.load(inputStream)
            inputStream.close()
            url = URL(properties.getProperty("health_check_url").toString())
        } catch (e: IOException) {
            L.e(TAG + "Cannot set home network details from properties : " + e.localizedMessage)
        }
        val extras = intent.extras
        if (extras != null) {
            // Any extra whose toString is "true" counts, such as Boolean true or the string
            // "true". A missing key gives "null" and leaves deepLink false.
            if (extras["DeepLink"].toString() == "true") {
                try {
                    deepLink = true
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "Exception :" + e + "")
                }
            }
        }

        vodapayStatus = findViewById(R.id.vodapayStatus)
        enableDiag = findViewById(R.id.enableDiag)
        connectSwitch = findViewById(R.id.connectSwitch)
        groupName = findViewById(R.id.group_name)
        vodaPayBtn = findViewById(R.id.buy_button)
        // permitAll on the main thread stops StrictMode from flagging disk or network use done
        // directly on this thread.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        // Tags the sockets this thread opens so TrafficStats counts their traffic under this
        // value.
        TrafficStats.setThreadStatsTag(10000)
        val sharedPreferences = context.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )
        // ANDROID_ID serves as user id, username and token, and it is the input of the password
        // hash, so the credentials stay the same as long as this value does.
        android_id = Settings.Secure.getString(
            this.applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        vodaPayBtn?.setOnClickListener {
            // Opens the wallet through its deep link when at least one installed activity can
            // handle that URI.
            var appCheck = Intent(Intent.ACTION_VIEW, Uri.parse("vodapaywallet://deeplink.htm?_blank"))
            val list: List<ResolveInfo> = packageManager.queryIntentActivities(
                appCheck,
                0
            )
            if (list.size > 0) {
                startActivity(appCheck)
            } else {
                // Wallet app not installed: open its Play Store listing
                try {
                    // The Play Store listing opens only when getPackageInfo throws
                    // NameNotFoundException. If the package is installed but has no handler for
                    // the deep link, the tap does nothing.
                    packageManager.getPackageInfo("za.co.brivevik.vodapay", PackageManager.GET_META_DATA)
                } catch (e: PackageManager.NameNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +  "za.co.brivevik.vodapay"),
                        )
                    )
                }
            }
        }
        // Smartpass
        enableDiag?.setOnClickListener {
            // Turning the switch on runs one health check at once on a new thread and schedules
            // SmartPassReportWorker. With KEEP, tapping again does not restart an existing
            // schedule, and WorkManager raises periodic intervals below its 15-minute minimum to
            // that minimum.
            if(enableDiag!!.isChecked)
            {
                Thread(Runnable { healthCheck() }).start()
                val healthRequest = PeriodicWorkRequestBuilder<SmartPassReportWorker>(2, TimeUnit.MINUTES)
                    .addTag("SmartPassLOG")
                    .build()
                WorkManager.getInstance(App.getContext()).enqueueUniquePeriodicWork(
                    "SmartPassLOG",
                    ExistingPeriodicWorkPolicy.KEEP,
                    healthRequest
                )
            }
            else
            {
                // Turning the switch off cancels only the report work, found by its tag.
                WorkManager.getInstance(App.getContext()).cancelAllWorkByTag("SmartPassLOG")
            }
        }

        // Startup choice. Not logged in with no stored userId: register, but only when not on
        // Wi-Fi. Not logged in with a userId: login on any network. Logged in: login again, only
        // when not on Wi-Fi. For example, a logged-in user on Wi-Fi gets no backend call here.
        val registered = sharedPreferences.getBoolean(
            "isLoggedIn", false
        )
        L.d(TAG, "isLoggedIn " + registered);
        val userID = sharedPreferences.getString("userId", "").toString()
        if(!registered){
            if(userID == ""){
                if(!checkWifiOnAndConnected())
                {
                    network.execute { register() }
                }
            }else{
                network.execute { login() }
            }
        }else {
            token = android_id
            if (!checkWifiOnAndConnected()) {
                L.d(TAG, "Check apps ")
                network.execute { login() }
            }
        }


        item_description_layout = findViewById(R.id.item_description_layout)
        loader_layout = findViewById(R.id.loader)
        mItemDescription = findViewById(R.id.item_description)
        mDescriptionImg = findViewById(R.id.item_description_img)
        desc_line = findViewById(R.id.desc_line)
        // Tapping the description row toggles the text between shown and hidden.
        item_description_layout?.setOnClickListener {
            collapseExpandTextView()
        }

        reconnect_layout = findViewById(R.id.reconnect_layout)
        disconnect_layout = findViewById(R.id.disconnect_layout)
        wifi_info_layout = findViewById(R.id.wifi_info_layout)
        reconnectBtn = findViewById(R.id.reconnect_btn)
        disconnectBtn = findViewById(R.id.disconnect_btn)
        wifiinfoBtn = findViewById(R.id.wifi_info_btn)

        //  Check and whitelist the app in battery optimization
        val batteryOptimizationIntent = PowerSaverHelper.prepareIntentForWhiteListingOfBatteryOptimization(this)
        if (batteryOptimizationIntent != null) {
            startActivity(batteryOptimizationIntent)
        }

      // ON / OFF VPN
        val isTouched = Ref.BooleanRef()
       connectSwitch?.setOnTouchListener(TouchedListener(isTouched))
        connectSwitch?.setOnCheckedChangeListener(DashBoardCheckedListener(this,context,isTouched,registered))

        try {
            // From Android O on, a service started this way must call startForeground within a
            // short time limit, or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                L.i(TAG+"onStartCommand");
                context.startForegroundService(Intent(context, NetworkService::class.java))
            } else {
                 context.startService(Intent(context, NetworkService::class.java))
             }
        } catch (e: java.lang.Exception) {
            L.e(TAG + "Exception Network Service : " + e.localizedMessage)
            addLogs("Exception Network Service : " + e.localizedMessage)
        }
        // Draws the first state before any queued backend call has finished, using whatever tunnel
        // is set at this point.
        stateCheck()
    }

    /**
     * Anything other than GONE, including INVISIBLE, counts as open and is collapsed. The arrow
     * icon and the divider line follow the text's visibility.
     */
    fun collapseExpandTextView() {
        if (mItemDescription != null && mItemDescription!!.visibility == View.GONE) {
            mItemDescription?.visibility = View.VISIBLE
            desc_line?.visibility = View.VISIBLE
            mDescriptionImg?.setImageResource(R.drawable.ic_up)
        } else {
            mItemDescription?.visibility = View.GONE
            desc_line?.visibility = View.GONE
            mDescriptionImg?.setImageResource(R.drawable.ic_down)
        }
        val animation =
            ObjectAnimator.ofInt(mItemDescription, "maxLines", mItemDescription!!.maxLines)
        animation.duration = 200
        animation.start()
    }

    /**
     * Views are looked up again here. The backend decision is queued behind onCreate's calls,
     * stateCheck runs once now and once after the queued work, and the receiver removed in onStop
     * is registered again.
     */
    override fun onResume() {
        super.onResume()
        L.d(TAG, " OnResume");
        enableDiag = findViewById(R.id.enableDiag)
        groupName = findViewById(R.id.group_name)
        vodaPayBtn = findViewById(R.id.buy_button)
        reconnect_layout = findViewById(R.id.reconnect_layout)
        disconnect_layout = findViewById(R.id.disconnect_layout)
        wifi_info_layout = findViewById(R.id.wifi_info_layout)
        reconnectBtn = findViewById(R.id.reconnect_btn)
        disconnectBtn = findViewById(R.id.disconnect_btn)
        wifiinfoBtn = findViewById(R.id.wifi_info_btn)
        vodapayStatus = findViewById(R.id.vodapayStatus)
        connectSwitch = findViewById(R.id.connectSwitch)
        loader_layout = findViewById(R.id.loader)

        val context = Application.applicationContext().applicationContext
        val sharedPreferences = context.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )

        // After the calls that onCreate started, so that it sees their login
        network.execute {
        // Differs from onCreate. With no userId, register runs even on Wi-Fi. A logged-in user on
        // Wi-Fi gets VPNconfig(false); off Wi-Fi gets VPNconfig(true) unless "isdisconnect" is
        // true. onTunnelCreated sets that flag to false when a tunnel is created off Wi-Fi.
        val registered = sharedPreferences.getBoolean(
            "isLoggedIn", false
        )
        val userID = sharedPreferences.getString("userId", "").toString()
        if(!registered){
            L.d(TAG, " OnResume not logged in" + userID)
            if(userID == ""){
                register()
            }else{
                if(!checkWifiOnAndConnected())
                    {
                        login()
                    }
            }
        }else {
            token = android_id
            L.d(TAG, " OnResume logged in" );
            val context = Application.applicationContext().applicationContext
            val prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            val disconnect = prefs.getBoolean("isdisconnect", false)
            if(checkWifiOnAndConnected()){
                VPNconfig(false)
            }else{
                if(!disconnect) {
                    VPNconfig(true)
                }
            }
        }
        // the screen shows what the login found
        runOnUiThread { stateCheck() }
        }
        stateCheck()
        registerReceiver(broadcastReceiver, IntentFilter("network"))
    }

    /**
     * Has to run on the main thread because it changes views directly; only hiding the loader is
     * posted. Off Wi-Fi it shows the connected or reconnect layout depending on whether tunnel is
     * UP, and a null tunnel counts as down. On Wi-Fi it shows the Wi-Fi info and disables the
     * switch, and it also calls VPNconfig(false) and deletes an UP tunnel, so it does more than
     * draw the screen.
     */
    fun stateCheck(){
        L.d(TAG," NetwStatsus tunnel : " + tunnel)
            val wifi =  checkWifiOnAndConnected()
            if(!wifi){
                if (tunnel?.state == Tunnel.State.UP) {
                    L.d(TAG, " State Up");
                    if(loader_layout != null){
                        L.d(TAG, "Layout not null" )
                    }
                    // Setting isChecked fires the OnCheckedChangeListener set in onCreate whenever
                    // the value actually changes, the same as a user tap.
                    connectSwitch?.isChecked = true
                    connectSwitch?.isEnabled = true
                    vodapayStatus?.setText(R.string.vodapay_connected)
                    reconnect_layout?.visibility = View.GONE
                    wifi_info_layout?.visibility = View.GONE
                    vodaPayBtn?.isEnabled = true
                    vodaPayBtn?.background = ContextCompat.getDrawable(Application.applicationContext().applicationContext,R.drawable.trading_button)
                    Handler(Looper.getMainLooper()).post {
                        loader_layout?.visibility = View.GONE
                    }
                }
                else{
                    L.d(TAG, " State Down");
                    vodapayStatus?.setText(R.string.vodapay_disconnected)
                    reconnect_layout?.visibility = View.VISIBLE
                    disconnect_layout?.visibility = View.GONE
                    Handler(Looper.getMainLooper()).post {
                        loader_layout?.visibility = View.GONE
                    }
                    wifi_info_layout?.visibility = View.GONE
                    vodaPayBtn?.isEnabled = true
                    connectSwitch?.isChecked=false
                    connectSwitch?.isEnabled = true
                }
            }
            else{
                if(wifi_info_layout != null) {
                    L.d(TAG, " State Wifi");
                }else{
                    L.d(TAG, " State Wifi null");
                }
                vodapayStatus?.setText(R.string.vodapay_disconnected)
                wifi_info_layout?.visibility = View.VISIBLE
                reconnect_layout?.visibility = View.GONE
                disconnect_layout?.visibility = View.GONE
                Handler(Looper.getMainLooper()).post {
                    loader_layout?.visibility = View.GONE
                }
                connectSwitch?.isChecked = false
                connectSwitch?.isEnabled = false
                // On Wi-Fi the tunnel is switched off through VpnConfigTask. A tunnel that is
                // still UP is deleted as well.
                VPNconfig(false)
                if(tunnel?.state == Tunnel.State.UP){
                    L.d(TAG, " State Wifi null UP");
                    deleteTunnel()
                }

            }

    }

    //Registratiom
    fun register() {
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        val context = Application.applicationContext().applicationContext
        android_id = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        token = android_id
        val body = UserRegistrationRequest()
        body.userid = token
        body.username = token
        body.passwordHash = Utils.getSha512Hash(android_id)
        val apiInstance = UserApi()

        try {
            val result = apiInstance.addUser(body)
            if (result.getCode() == 201) {
                addLogs("SM_REGISTER")
                login()
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            addLogs("REGISTER_FAIL:" + e.toString())
            login()
        }
        catch (ex: UnknownHostException){
            System.out.println("Unknown Host Ex : " + ex)
        }
        catch (e: java.lang.Exception) {
            e.printStackTrace()
            L.e(TAG + "Exception :" + e.toString() + "")
            e.printStackTrace()
            addLogs("REGISTER_FAIL:" + e.toString())
            login()
        }

    }

    //Login check
    fun login() {
        // The loader is shown through a main-looper post because this method runs off the UI
        // thread, and sometimes recursively from its own catch block.
        Handler(Looper.getMainLooper()).post {
            reconnect_layout?.visibility = View.GONE
            loader_layout?.visibility = View.VISIBLE
        }
        // A new login starts both health-check retry counts from zero.
        health_count_deepLink = 0
        health_count = 0
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        val context = Application.applicationContext().applicationContext
        android_id = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        token = android_id
        try {
            val body = UserLoginRequest()
            body.userid = token
            // The app version is sent as a fixed string and is not read from the package.
            body.appversion = "1.2.4"
            body.manufacturer = Build.MANUFACTURER
            body.model = Build.MODEL
            body.osversion = Build.VERSION.RELEASE
            body.passwordHash = Utils.getSha512Hash(android_id)
            val apiInstance = UserApi()
            L.d(TAG,"tunnel login :" + body.toString())
            val result = apiInstance.loginUser(body)
            L.d(TAG,"tunnel login response:" + result.toString())
            // 200: the session values go to MyPref and appList runs on the same thread. 505: login
            // is disabled; the user id is cleared, the values are still stored, the tunnel is
            // deleted and reconnect is shown. Any other code only hides nothing and ends, leaving
            // the loader visible.
            if (result.getCode() == 200) {
                Handler(Looper.getMainLooper()).post {
                    loader_layout?.visibility = View.GONE
                }
                addLogs("SM_LOGIN")
                val context = Application.applicationContext().applicationContext
                val sharedPreferences = context.getSharedPreferences(
                    "MyPref",
                    MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putBoolean("isLoggedIn", true)
                editor.putString("userId", token)
                editor.putString("checksum", result.getData().getChecksum())
                editor.putString("nonce", result.getData().getNonce())
                editor.putString("sessionid", result.getData().getSessionid())
                editor.putString("token", result.getData().getToken())
                // commit writes synchronously, so appList, which reads nonce, checksum, sessionid
                // and token right after, sees the new values.
                editor.commit()
                L.d(TAG,"Login Successful" )
                appList()
            }
            else if (result.getCode() == 505){
                addLogs("LOGIN_DISABLED")
                val context = Application.applicationContext().applicationContext
                val sharedPreferences = context.getSharedPreferences(
                    "MyPref",
                    MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putBoolean("isLoggedIn", false)
                editor.putString("userId", "")
                editor.putString("checksum", result.getData().getChecksum())
                editor.putString("nonce", result.getData().getNonce())
                editor.putString("sessionid", result.getData().getSessionid())
                editor.putString("token", result.getData().getToken())
                editor.commit()
                L.d(TAG, "VPN login disabled: tunnel delete called")
                getTunnel()
                // This coroutine runs later on the main thread, so the selectedTunnel logged on
                // the next line can still be the old value.
                lifecycleScope.launchWhenCreated {
                    selectedTunnel = Application.tunnelManager.getTunnels()[group]
                }
                L.d(TAG,"VPNConfig.. :" + selectedTunnel)

                L.d(TAG,"VPN login disabled: tunnel : " + tunnel?.name)
                deleteTunnel()
                Handler(Looper.getMainLooper()).post {
                    loader_layout?.visibility = View.GONE
                    connectSwitch?.isEnabled = false
                    reconnect_layout?.visibility = View.VISIBLE


                }
            }
            } catch (e: ApiException) {
            e.printStackTrace()
            System.err.println("APIException when calling UserApi#loginUser " + e.toString())
            e.printStackTrace()
            addLogs("LOGIN_FAIL:" + e.toString())

            Handler(Looper.getMainLooper()).post {
                reconnect_layout?.visibility = View.VISIBLE
                loader_layout?.visibility = View.GONE
                login_count++;
                if (login_count < 3) {
                    if (!checkWifiOnAndConnected()) {
                        network.execute { login() }
                    }
                }
            }



        } catch (e: java.lang.Exception) {
            System.err.println("Exception when calling UserApi#loginUser")
            Handler(Looper.getMainLooper()).post {
                reconnect_layout?.visibility = View.VISIBLE
                loader_layout?.visibility = View.GONE
            }
            e.printStackTrace()
            addLogs("LOGIN_FAIL:" + e.toString())
            // Unlike the ApiException path, this retry calls login again directly on the same
            // thread, so each retry adds a stack frame until login_count reaches 3.
            login_count++;
            if (login_count < 3) {
                if (!checkWifiOnAndConnected()) {
                    login()
                }
            }
        }
    }

    //Update VPN tunnel
    fun VPNconfig(checked: Boolean) {
        val preferences = Application.applicationContext().applicationContext.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )
        group = preferences.getString("groupName","").toString()
        L.d(TAG,"VPNConfig :" + checked)
        runBlocking {
            selectedTunnel = Application.tunnelManager.getTunnels()[group]
        }
        L.d(TAG,"VPNConfig.. :" + selectedTunnel)
        if(selectedTunnel != null){
            tunnel = selectedTunnel!!
        }
        lifecycleScope.launch {VpnConfigTask(this@VodapayDashBoard,checked).run()}
        }

    //Logout
    fun logout() {
        val context = Application.applicationContext().applicationContext
        val sharedPreferences = context.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )
        val userId = sharedPreferences.getString("userId", "").toString()

        //Logout
        val userLogoutRequest = UserLogoutRequest()
        userLogoutRequest.setUserid(userId)

        val checksum =   sharedPreferences.getString("checksum", "").toString()
        val nonce =   sharedPreferences.getString("nonce", "").toString()
        val sessionId =   sharedPreferences.getString("sessionid", "").toString()
        val token =   sharedPreferences.getString("token", "").toString()
        // Expiry in Unix seconds, one hour ahead: at time T seconds it sends T+3600. The same
        // value goes into the checksum and the request, so they have to match.
        val timestamp = (System.currentTimeMillis() / 1000) + 3600
        val genkey = generateCheckSum(nonce,timestamp.toString(),checksum)

        val apiInstance = UserApi()
        try {
            L.d(TAG,"Logout :" + userLogoutRequest.toString())
            val logout = apiInstance.logoutUser(userLogoutRequest,token,sessionId,timestamp.toString(),genkey)
            L.d(TAG,"Logout :" + logout.toString())
            val context = Application.applicationContext().applicationContext
            val sharedPreferences = context.getSharedPreferences(
                "MyPref",
                MODE_PRIVATE
            )
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putBoolean("isLoggedIn", false)
            editor.commit()
            editor.apply()
            if (logout.getCode() == 200) {
                addLogs("LOGOUT")
                deleteTunnel()
            }
        } catch (e: ApiException) {
            System.out.println("ApiException : " + e)
            deleteTunnel()
            e.printStackTrace()
            addLogs("LOGOUT_FAIL:" + e.toString())
            login_count++;
            if (login_count < 3) {
                if (!checkWifiOnAndConnected()) {
                    login()
                }
            }
        }

        catch (ex: UnknownHostException){
            System.out.println("Unknown Host Ex : " + ex)
            deleteTunnel()
        }

        catch (e: java.lang.Exception) {
            System.err.println("Exception when calling UserApi#logoutUser")
            deleteTunnel()
            e.printStackTrace()
            addLogs("LOGOUT_FAIL:" + e.toString())
            e.printStackTrace()
            L.e(TAG+" Exception :" + e)
        }
    }

    //Health check
    fun healthCheck(): Boolean {
        try {
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5 * 1000 // Timeout 5 seconds.
            connection.readTimeout = 5 * 1000
            connection.connect()
            if (connection.responseCode == 200) {
                L.e(TAG+"Health result == 200")
                Handler(Looper.getMainLooper()).post {
                    reconnect_layout?.visibility = View.GONE
                    loader_layout?.visibility = View.GONE
                    vodaPayBtn?.isEnabled = true
                    vodaPayBtn?.background = ContextCompat.getDrawable(Application.applicationContext().applicationContext,R.drawable.trading_button)
                    connectSwitch?.isEnabled = true
                    checkWifiInfo()
                }
                addLogs("HEALTH_CHECK_SUCCESS")
                return true
            }
            else{
                addLogs("HEALTH_CHECK_FAIL:" + connection.responseCode)
                Handler(Looper.getMainLooper()).post {
                    disconnect_layout?.visibility = View.GONE
                    wifi_info_layout?.visibility = View.GONE
                }
                return false
            }

        } catch (e: MalformedURLException) {
            e.printStackTrace()
            L.e(TAG+"Health Check  : Connect Failed")
            e.printStackTrace()
            addLogs("HEALTH_CHECK_FAIL:" + e.toString())
            Handler(Looper.getMainLooper()).post { disconnect_layout?.visibility = View.GONE }
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            L.e(TAG+"Health Check  : Connect Failed")
            e.printStackTrace()
            addLogs("HEALTH_CHECK_FAIL:" + e.toString())
            Handler(Looper.getMainLooper()).post { disconnect_layout?.visibility = View.GONE }
            return false
        }
        catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            addLogs("HEALTH_CHECK_FAIL:" + e.toString())
            return false
        }
    }


    /**
     * Example: in normal mode, calls 1 and 2 raise health_count to 1 and 2 and run another check,
     * and call 3 makes it 3 and raises the alert. With deepLink, call 2 makes
     * health_count_deepLink 2 and raises the alert. The alert shows reconnect when off Wi-Fi,
     * deletes the tunnel and resets both counts.
     */
    fun healthCheckAlert() {
        if (deepLink) {
            health_count_deepLink++;
        } else {
            health_count++;
        }
        if (health_count < 3 && health_count_deepLink < 2) {
            val th = Thread(Runnable {
                healthCheck()
            })
            th.start()
        } else {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                L.e(TAG+"Health check visible")
                if (!(checkWifiOnAndConnected())) {
                    reconnect_layout?.visibility = View.VISIBLE
                }
                loader_layout?.visibility = View.GONE
                deleteTunnel()
                health_count = 0
                health_count_deepLink = 0
                addLogs("HEALTH_CHECK_FAIL: " + health_count)
            }
        }
    }

    //Tunnel Connection
    fun getTunnel(){
        val preferences = Application.applicationContext().applicationContext.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )
        group = preferences.getString("groupName","").toString()

        lifecycleScope.launch {
            val manager = Application.tunnelManager
            if(manager.getTunnels().size > 0) {
                val tunnels = manager.getTunnels()
                for(tun in tunnels){
                    if(tun.key == group){
                        tunnel = tun
                    }
                }
            }
        }
    }

    /**
     * With no tunnel set, it starts a lookup and redraws, and deletes nothing. Because getTunnel
     * is asynchronous, that stateCheck still sees a null tunnel. Errors from deleting are ignored.
     */
    fun deleteTunnel(){
        lifecycleScope.launch {
            val manager = Application.tunnelManager
            try {
                Log.d(TAG,"tunnel deleted" + tunnel?.name )
                if(tunnel == null){
                    getTunnel()
                    stateCheck()
                }else {
                    manager.delete(tunnel!!)
                }
            } catch (_: Throwable) {
            }
        }
    }

    //VPN Config
    fun VPN_config_API_Call(){
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        TrafficStats.setThreadStatsTag(10001)
        val apiInstance = UserApi()
        val context = Application.applicationContext().applicationContext
        val sharedPreferences = context.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )
        val userID =   sharedPreferences.getString("userId", "").toString()
        val storedGroupId =   sharedPreferences.getString("groupId", "").toString()
        val checksum =   sharedPreferences.getString("checksum", "").toString()
        val nonce =   sharedPreferences.getString("nonce", "").toString()
        val sessionId =   sharedPreferences.getString("sessionid", "").toString()
        val token =   sharedPreferences.getString("token", "").toString()
        // Request checksum valid for one hour
        val timestamp = (System.currentTimeMillis() / 1000) + 3600
        val genkey = generateCheckSum(nonce,timestamp.toString(),checksum)
        try {
            val vpnConfig = apiInstance.getUserGroupVpnConfiguration(groupid, this.token, token, sessionId,timestamp.toString(),genkey)
            L.d(TAG,"Config " + vpnConfig.message)
            val interfaceBuilder = Interface.Builder()
            interfaceBuilder.parseAddresses(vpnConfig.data.address)
            interfaceBuilder.parseDnsServers(vpnConfig.data.dns)

            val peerBuilder = Peer.Builder()
            peerBuilder.parseAllowedIPs(vpnConfig.data.allowedips)
            peerBuilder.parseEndpoint(vpnConfig.data.endpoint)
            peerBuilder.parsePersistentKeepalive(vpnConfig.data.persistentkeepalive)

            // "OKE" means the keys come encrypted and are decrypted with the login nonce through
            // DeriveUtils. "OK" means they are used as sent. Any other message sets no keys here.
            if( vpnConfig.message == "OKE") {
                L.d(TAG, " Decrypting...")
                val privatekey = DeriveUtils().decrypt(nonce, vpnConfig.data.privatekey)
                L.d(TAG, " Private key...")
                val publickey = DeriveUtils().decrypt(nonce, vpnConfig.data.publickey)
                L.d(TAG, " Public key...")
                interfaceBuilder.parsePrivateKey(
                    privatekey
                )
                peerBuilder.parsePublicKey(publickey)

            }
            else if(vpnConfig.message == "OK") {
                interfaceBuilder.parsePrivateKey(
                    vpnConfig.data.privatekey
                )
                peerBuilder.parsePublicKey(vpnConfig.data.publickey)
            }

            addLogs("VPN_CONFIG_SUCCESS")
            val interFace = interfaceBuilder.build()
            val peer = peerBuilder.build()
            val peers: MutableList<Peer> = ArrayList()
            peers.add(peer);
            newConfig = Config.Builder()
                .setInterface(interFace)
                .addPeers(peers)
                .build()

            // The tunnel is created under the group name only off Wi-Fi. If create fails, the
            // existing tunnel is looked up and passed to onTunnelCreated with the error.
            // VPNconfig(true) then switches it on if the device is still off Wi-Fi.
            if(!checkWifiOnAndConnected()) {
                lifecycleScope.launch {
                    val manager = Application.tunnelManager
                    var error: Throwable? = null
                    try {
                        onTunnelCreated(manager.create(group, newConfig), null)
                        val clientIp = vpnConfig.data.address
                        val server_ip = vpnConfig.data.endpoint
                        val dns = vpnConfig.data.dns
                        addLogs("VPN_CONFIG_CREATED :- client_ip: " + clientIp + " - server_ip : " + server_ip + " - dns : " + dns)
                    } catch (e: Throwable) {
                        error = e
                    }
                    if (error != null) {
                        // getTunnel finishes later, so onTunnelCreated receives the tunnel field
                        // as it is right now, not the result of this lookup.
                        getTunnel()
                        onTunnelCreated(tunnel, error)
                    }
                    getTunnel()

                    if(!checkWifiOnAndConnected()) {
                        VPNconfig(true)
                    }
                }
            }

            //Sharedpref
            val context = Application.applicationContext().applicationContext
            val sharedPreferences = context.getSharedPreferences(
                "MyPref",
                MODE_PRIVATE
            )
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putBoolean("isLoggedIn", true)
            editor.putString("address", vpnConfig.data.address)
            editor.putString("endpoint", vpnConfig.data.endpoint)
            editor.commit()
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }

        } catch (e: ApiException) {
            System.err.println("APIException when calling VPNconfig")
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }
            e.printStackTrace()
            addLogs("VPN_CONFIG_FAIL " + e.toString())
            login_count++;
            if (login_count < 3) {
                if (!checkWifiOnAndConnected()) {
                    login()
                }
            }
        }

        catch (e: java.lang.Exception) {
            System.err.println("Exception when calling VPNconfig")
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }
            e.printStackTrace()
            e.printStackTrace()
            addLogs("VPN_CONFIG_FAIL "  + e.toString())
            L.e(TAG+"Exception :" + e)
            login_count++;
            if (login_count < 3) {
                if (!checkWifiOnAndConnected()) {
                    login()
                }
            }
        }
    }

    /**
     * Replaces the "Apps" set in the default preferences, not in MyPref, with the given ids plus
     * three fixed package names. Duplicates collapse because it is a set.
     */
    fun addApp(arrayList:ArrayList<String>){
        val context = Application.applicationContext().applicationContext
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        val set: MutableSet<String> = HashSet()
        set.addAll(arrayList)
        set.add("za.co.brivevik.vodapayzero")
        set.add("za.co.brivevik.vodapay.dev")
        set.add("za.co.brivevik.vodapayzero.dev")
        editor.putStringSet("Apps", set)
        editor.apply()
    }

    //Applist
    fun appList(){
        L.d(TAG,"Applist" )
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        TrafficStats.setThreadStatsTag(10001)
        val apiInstance = UserApi()

        val context = Application.applicationContext().applicationContext
        val sharedPreferences = context.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )
        val userId = sharedPreferences.getString("userId", "").toString()
        val checksum =   sharedPreferences.getString("checksum", "").toString()
        val nonce =   sharedPreferences.getString("nonce", "").toString()
        val sessionId =   sharedPreferences.getString("sessionid", "").toString()
        val token =   sharedPreferences.getString("token", "").toString()

        L.d(TAG,"Applist Start" )
        try {
            L.d(TAG,"try Start" )
            val os = "android"
            val timestamp = (System.currentTimeMillis() / 1000) + 3600
            val genkey = generateCheckSum(nonce,timestamp.toString(),checksum)
            val result = apiInstance.getGroupsForUser(
                userId, os,
                token,
                sessionId,
                timestamp.toString(),
                genkey)

            addLogs("GROUPS_ADDED")
            //write data to shared pref
            val context = Application.applicationContext().applicationContext
            val sharedPreferences = context.getSharedPreferences(
                "MyPref",
                MODE_PRIVATE
            )
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putString("groupId", result.getData().getUser().get(0).getGroupid())
            editor.putString("groupName", result.getData().getUser().get(0).getGroupName())
            editor.commit()

            groupid = result.getData().getUser().get(0).getGroupid()
            group = result.getData().getUser().get(0).getGroupName()
            Handler(Looper.getMainLooper()).post { groupName?.text = group }

            groupArray = result.data.user;
            val gson = Gson();
            // Gives Gson the Type for the Map<String, String> of app name to package id that
            // appsArray holds.
            val type: Type = AppListTypeToken().getType();
            L.d(TAG,"Getgroup response : " + userId+"--"+ result.data.user.get(0).getAndroidApps().toString() )
            appsArray =  gson.fromJson(result.data.user.get(0).getAndroidApps().toString(), type);
            for (a in appsArray.keys){
                // Capitalizes only the first letter, so "CHROME" becomes "Chrome" and is left out,
                // while "maps" becomes "Maps" and is added. Only the names in this list are
                // filtered out; among the ids, only the Teams package is left out.
                val appLabel = (a.substring(0, 1).uppercase(Locale.getDefault()) + a.substring(1).lowercase(Locale.getDefault()))
                if(appLabel != "Smartpass" && appLabel != "Wireguard" && appLabel != "Teams" && appLabel != "Chrome" && appLabel != "Paytm"){
                    apps.add(appLabel)
                }
            }
            for (value in appsArray.values){
                if(value != "com.microsoft.teams"){
                    appsId.add(value)
                }
            }
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }
            addApp(appsId)
            VPN_config_API_Call()
        } catch (e: ApiException) {
            System.err.println("APIException when calling UserApi#Groups")
            e.printStackTrace()
            addLogs("GET_GROUP_FAIL " + e.toString())
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }
            login_count++;
            if (login_count < 3) {
                if (!checkWifiOnAndConnected()) {
                    login()
                }
            }
        } catch (e: java.lang.Exception) {
            System.err.println("Exception when calling UserApi#Groups")
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }
            e.printStackTrace()
            e.printStackTrace()
            L.e(TAG+"Exception :" + e)
            e.printStackTrace()
            addLogs("GET_GROUP_FAIL " + e.toString())
            login_count++;
            if (login_count < 3) {
                if (!checkWifiOnAndConnected()) {
                    login()
                }
            }
        }
    }

    /**
     * On success it sets tunnel and, off Wi-Fi, sets isdisconnect to false so onResume turns the
     * tunnel on again. A null newTunnel with no error throws at the !!. On error, newTunnel is
     * kept only when the message contains "already exists".
     */
    fun onTunnelCreated(newTunnel: ObservableTunnel?, throwable: Throwable?) {
        val context = Application.applicationContext().applicationContext
        val message: String
        if (throwable == null) {
            tunnel = newTunnel;
            message = context.getString(R.string.tunnel_create_success, newTunnel!!.name)
            if(!checkWifiOnAndConnected()) {
                val context = Application.applicationContext().applicationContext
                val prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putBoolean("isdisconnect", false)
                editor.commit()
            }

            L.d(TAG, "$message $tunnel");

        } else {
            val error = ErrorMessages[throwable]
            message = context.getString(R.string.tunnel_create_error, error)
            L.e(TAG+"Tunnel Error : " + message + throwable)
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }
            if(error.contains("already exists")){
                tunnel = newTunnel;
            }
        }
    }

    private fun onTunnelDeletionFinished(count: Int, throwable: Throwable?) {
        if (throwable != null) {
            ErrorMessages[throwable]
        }
    }


    //Menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false means the inflated menu is not shown.
        menuInflater.inflate(R.menu.master_dash_menu, menu)
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Home and settings are marked as handled, with no further action.
        if (itemId == android.R.id.home || itemId == R.id.settings)
            return true
        return super.onOptionsItemSelected(item)
    }

     //Key generation
    fun generateCheckSum(nonce: String,expiry: String,checkSum: String): String{
        val time = (nonce.toLong() + expiry.toLong()).toString()
        return Utils.hashFunc(
            checkSum,
            time
        )

    }

    //Healthcheck
    fun loginCheckWorker(){
        // Daily health work whose first run is 24 hours after enqueueing. KEEP leaves an existing
        // schedule as it is.
        val healthRequest = PeriodicWorkRequestBuilder<SmartPassHealthWorker>(24, TimeUnit.HOURS)
            .addTag("SmartPassHealth")
            .setInitialDelay(24,TimeUnit.HOURS)
            .build()

        WorkManager.getInstance(App.getContext()).enqueueUniquePeriodicWork(
            "SmartPassHealth",
            ExistingPeriodicWorkPolicy.KEEP,
            healthRequest
        )
    }


    //Network check
    fun checkWifiOnAndConnected(): Boolean {
        val connMgr =
            Application.applicationContext().applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connMgr.activeNetworkInfo

        if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
            L.d(TAG, " WIFI...");
            return true
        } else if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
            L.d(TAG, " MOBILE...");
            return false
        }
        return false
    }

    private val activeNetworkInfo: NetworkInfo?
        get() {
            val connectivityManager = Application.applicationContext().applicationContext.getSystemService(
                CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            return connectivityManager.activeNetworkInfo
        }

    //Logs
    fun addLogs(logItem: String){
        val preferences = Application.applicationContext().getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = preferences.edit()
        val smartpassLog = preferences.getString("logs","").toString()
        val timestamp = System.currentTimeMillis()
        editor.putString("logs",smartpassLog + " " + timestamp + " - "+ logItem +" :: Wifi :-"+checkWifiOnAndConnected()+" - "+timestamp)
        editor.commit()
    }

    //Error Logs
    fun addErrorLogs(logItem: String){
        val preferences = Application.applicationContext().applicationContext.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = preferences.edit()
        val smartpassLog = preferences.getString("Elogs","").toString()
        val timestamp = System.currentTimeMillis()
        editor.putString("Elogs",smartpassLog+" "+logItem+" :: Wifi :-"+checkWifiOnAndConnected()+ " - "+timestamp)
        editor.commit()
    }

    //Check WIFI Information layout
    fun checkWifiInfo(){
        if(checkWifiOnAndConnected()){
            wifi_info_layout?.visibility = View.VISIBLE
            disconnect_layout?.visibility = View.GONE
            reconnect_layout?.visibility = View.GONE
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }
        }else{
            wifi_info_layout?.visibility = View.GONE
            Handler(Looper.getMainLooper()).post {
                loader_layout?.visibility = View.GONE
            }
        }
    }

    private fun registerReceiver() {
        // Each "network" broadcast starts a tunnel lookup. The screen is redrawn only when the
        // networkConnected extra is present, and because getTunnel is asynchronous, that redraw
        // uses the tunnel from before the lookup.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                getTunnel()
                val networkConnected = intent.getStringExtra("networkConnected")
                L.i(TAG+" NetStatus : " + networkConnected  + intent.toString())
                L.i(TAG+" NetStatus tunnel: " + tunnel.toString())
                if (networkConnected != null) {
                    stateCheck()
                }
            }
        }
        registerReceiver(broadcastReceiver, IntentFilter("network"))
    }

    override fun onDestroy() {
        // An exception, for example when the receiver was never registered because onCreate
        // returned early, is ignored so that super.onDestroy still runs.
        try {
            Application.applicationContext().applicationContext.unregisterReceiver(bootReceiver)
        } catch (e: java.lang.Exception) {
        }
        super.onDestroy()
    }

    override fun onStop() {
        // Unregistering a receiver that is not registered throws, so that exception is ignored.
        // onResume registers the receiver again.
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver)
            }
        } catch (e: java.lang.Exception) {
        }
        super.onStop()
    }


}
