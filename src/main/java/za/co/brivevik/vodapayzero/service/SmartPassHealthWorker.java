/*
 * Runs as a background job that rebuilds the app's server session and VPN setup: doWork calls init
 * and then login, which on a 200 reply stores the session in the MyPref preferences and runs
 * getApps and then getVPNConfig. Each signed call reads token, session id, nonce and checksum back
 * from MyPref and signs a timestamp with generateCheckSum, so login must have stored them first.
 * getApps fills the groupid field that getVPNConfig sends, and getVPNConfig saves the VPN address
 * and endpoint that SmartPassPerfMon later reports. healthCheck and logout form a recovery path: a
 * failed health check logs out, and logout logs in again.
 */
package za.co.brivevik.vodapayzero.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiException;
import io.swagger.client.api.UserApi;
import io.swagger.client.model.UserGroupVPNConfigurationResponse;
import io.swagger.client.model.UserGroupsResponse;
import io.swagger.client.model.UserLoginRequest;
import io.swagger.client.model.UserLoginResponse;
import io.swagger.client.model.UserLogoutRequest;
import io.swagger.client.model.UserLogoutResponse;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;
import com.wireguard.config.Interface;
import com.wireguard.config.Peer;
import za.co.brivevik.vodapayzero.Application;
import za.co.brivevik.vodapayzero.activity.VodapayDashBoard;
import za.co.brivevik.vodapayzero.util.Utils;

public class SmartPassHealthWorker extends SmartPassWorker {
    public static final String WORK_TAG = "SmartPassHealth";
    private static final String TAG = "SmartPassHealthWorker: ";
    /**
     * Context given at construction; login and logout read and write MyPref and look up the device
     * ID through it, while the other methods reach the application context another way.
     */
    public Context workerContext=null;
    public SmartPassHealthWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context,workerParams);
        workerContext=context;
    }

    /**
     * Last WireGuard configuration built by getVPNConfig; it stays null until a configuration
     * reply parses without error.
     */
    Config newConfig = null;
    /**
     * Group ID from the first user entry that getApps receives; getVPNConfig sends it, so it sends
     * the empty string when getApps has not succeeded in this instance.
     */
    String groupid="";
    String group="";
    /**
     * Counts failed VPN configuration calls and is only ever incremented, so the retry cap covers
     * the whole run of this worker instance, not each login.
     */
    int login_count = 0;

    @NonNull
    @Override
    public Result doWork() {
        // init runs before any network call so the app context and the active user details are in
        // place.
        super.init();
        // checkHealth always returns true, so this job reports success even when every call inside
        // it failed; failures show only in the stored logs.
        return checkHealth() ? Result.success() : Result.failure();
    }

    public boolean checkHealth() {
        Log.i(TAG, "Heath Check...");

        // The URL probe is not run here; the job goes straight to a fresh login, which overwrites
        // the stored session keys on a 200 reply.
        login();
         return true;
    }

    public void VPNconfig() {

    }

    /**
     * Probes the URL named by health_check_url in the smartpass.properties asset; any status other
     * than 200, or any exception such as a missing asset or a network error, is logged and
     * triggers logout, which then logs in again.
     */
    public void healthCheck() {
        try {
            // Relaxing the thread policy keeps StrictMode from flagging the network and disk
            // access done on whichever thread calls this.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            TrafficStats.setThreadStatsTag(100);
            String smartPassConfFileName = "smartpass.properties";
            InputStream fs = getApplicationContext().getAssets().open(smartPassConfFileName);
            Properties props = new Properties();
            props.load(fs);
            fs.close();
            String healthCheckUrl = props.getProperty("health_check_url");
            URL url = new URL(healthCheckUrl);
            HttpURLConnection huc = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request and waits for the status line; only the status is
            // used and the body is never read.
            int response = huc.getResponseCode();
            huc.disconnect();
            if(response==200)
                addLogs("Health Check Success ");
            else {
                addLogs("Health Check Failed : "+response);
                logout();
            }

        } catch (Exception e){
            Log.d(TAG, "Exception : " + e.toString());
            addLogs("Health Check Failed : "+ e.toString());
            logout();
            return;
        }

    }

    /**
     * Sends a signed logout for the stored user. Any reply that comes back clears isLoggedIn; a
     * 200 reply or an exception leads to a fresh login, while a reply with another code ends here.
     */
    public void logout(){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Log.d(TAG, "Logout ");
        SharedPreferences pref = workerContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String userId=pref.getString("userId","");

        UserLogoutRequest userLogoutRequest = new UserLogoutRequest();
        userLogoutRequest.userid(userId);

        String checksum=pref.getString("checksum","");
        String nonce=pref.getString("nonce","");
        String sessionid=pref.getString("sessionid","");
        String token=pref.getString("token","");
        long timestamp = System.currentTimeMillis();
        // Worked example: at 1,700,000,000,123 ms, integer division gives 1,700,000,000 seconds
        // and adding 3600 gives 1,700,003,600, one hour ahead; this one value is both sent and
        // signed.
        long newTimestamp = (timestamp/1000) +3600;
        String signature = generateCheckSum(nonce,String.valueOf(newTimestamp),checksum);
        UserApi apiInstance = new UserApi();

        try {
            UserLogoutResponse result = apiInstance.logoutUser(userLogoutRequest ,token,sessionid,String.valueOf(newTimestamp),signature);
            SharedPreferences.Editor editor = workerContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isLoggedIn", false);
            editor.apply();
            if(result.getCode()==200){
                addLogs("LOGOUT Success");
                login();
            }


        } catch (Exception e) {
            System.err.println("Exception when calling UserApi#logoutUser");
            addLogs("Logout Failed : "+ e.toString());
            login();
            Log.d(TAG, "Exception :" + e.toString());

        }
    }


    /**
     * Logs in with the device's ANDROID_ID as user ID and a hash of that ID from
     * Utils.getSha512Hash as password hash. On code 200 it stores the session and runs getApps
     * then getVPNConfig; other codes are neither logged nor retried.
     */
    public void login(){
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            String userId = Settings.Secure.getString(workerContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            UserLoginRequest userLoginRequest = new UserLoginRequest();

            userLoginRequest.userid(userId);
            userLoginRequest.passwordHash(Utils.getSha512Hash(userId));


            UserApi apiInstance = new UserApi();
            try {
                UserLoginResponse result = apiInstance.loginUser(userLoginRequest);
                if(result.getCode()==200){
                    addLogs(SmartPassPerfMon.SmartPassEventEnum.SM_LOGIN.toString());
                    SharedPreferences.Editor editor = workerContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isLoggedIn", true);
                    editor.putString("userId", userId);
                    editor.putString("checksum", result.getData().getChecksum());
                    editor.putString("nonce", result.getData().getNonce());
                    editor.putString("sessionid", result.getData().getSessionid());
                    editor.putString("token", result.getData().getToken());
                    // commit writes synchronously before getApps and getVPNConfig read these keys
                    // back from MyPref.
                    editor.commit();
                    // Order matters: getApps sets the groupid field that getVPNConfig sends.
                    getApps();
                    getVPNConfig();
                }
            } catch (ApiException e) {
                System.err.println("Exception when calling UserApi#loginUser" + e.toString());
                addLogs("Login Failed "+e.toString());
            }
        } catch (Exception ex) {
            System.err.println("Exception when calling UserApi#loginUser" + ex.toString());
            addLogs("Login Failed "+ex.toString());

        }
    }

    /**
     * Fetches the groups for this device, keeps the first entry's group ID and name both in MyPref
     * and in the groupid and group fields, and saves that entry's Android app list through addApp.
     * Any failure, including an empty user list, is logged as GET_GROUP_FAIL.
     */
    public void getApps(){

        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Log.d(TAG, "Get Groups ");
            SharedPreferences pref = Application.Companion.applicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String userId=pref.getString("userId","");
            String checksum=pref.getString("checksum","");
            String nonce=pref.getString("nonce","");
            String sessionid=pref.getString("sessionid","");
            String token=pref.getString("token","");
            long timestamp = System.currentTimeMillis();
            long newTimestamp = (timestamp/1000) +3600;
            String signature = generateCheckSum(nonce,String.valueOf(newTimestamp),checksum);
            String osType="android";
            UserApi apiInstance = new UserApi();

            String deviceId = Settings.Secure.getString(Application.Companion.applicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            UserGroupsResponse userGroupResponse=null;
            try {

                userGroupResponse = apiInstance.getGroupsForUser( deviceId, osType,token,sessionid,String.valueOf(newTimestamp),signature);
            } catch (ApiException e) {
                e.printStackTrace();
                addLogs("Get Groups Failed "+e.toString());

            }
            addLogs("Get Groups");

            SharedPreferences.Editor editor = Application.Companion.applicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putString("groupId", userGroupResponse.getData().getUser().get(0).getGroupid());
            editor.putString("groupName", userGroupResponse.getData().getUser().get(0).getGroupName());
            editor.commit();

            groupid=userGroupResponse.getData().getUser().get(0).getGroupid();
            group=userGroupResponse.getData().getUser().get(0).getGroupName();


            Type mapType = new TypeToken<Map<String, String>>() {

            }.getType();
            Gson gson = new Gson();
            // getAndroidApps is turned into text with toString and parsed as a JSON object of
            // string to string; text that does not parse makes Gson throw, and the outer catch
            // logs it.
            Map<String, String> returnedMap = gson.fromJson(userGroupResponse.getData().getUser().get(0).getAndroidApps().toString(), mapType);
            ArrayList<String> packageNames = new ArrayList<String>();
            // the parsed map is keyed by app name; its values are the package names
            packageNames.addAll(returnedMap.values());

            addApp(packageNames);

        } catch (Exception e){
            addLogs("GET_GROUP_FAIL "+e.toString());

        }
    }
    /**
     * Replaces the "Apps" string set in the default preferences with the given package names plus
     * the app's own package. Example: ["a.b", "a.b"] becomes {"a.b",
     * "za.co.brivevik.vodapayzero"}, and an empty list still leaves the app's own package.
     */
    public void addApp(ArrayList<String> packageNames){


        SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        HashSet<String> set = new HashSet<>();
        set.addAll(packageNames);
        set.add("za.co.brivevik.vodapayzero");
        mEditor.putStringSet("Apps", set);
        mEditor.apply();

    }
    /**
     * Fetches the WireGuard settings for groupid and this device, builds one interface and one
     * peer from them, notifies the dashboard and stores the VPN address and endpoint in MyPref.
     */
    public void getVPNConfig() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Log.d(TAG, "VPNConfig ");

        String deviceId = Settings.Secure.getString(Application.Companion.applicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        SharedPreferences pref = Application.Companion.applicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String userId=pref.getString("userId","");
        String checksum=pref.getString("checksum","");
        String nonce=pref.getString("nonce","");
        String sessionid=pref.getString("sessionid","");
        String token=pref.getString("token","");
        long timestamp = System.currentTimeMillis();
        long newTimestamp = (timestamp/1000) +3600;
        String signature = generateCheckSum(nonce,String.valueOf(newTimestamp),checksum);

        try {
            UserApi apiInstance = new UserApi();
            UserGroupVPNConfigurationResponse vpnResult = apiInstance.getUserGroupVpnConfiguration(groupid,deviceId,token,sessionid,String.valueOf(newTimestamp),signature);
            Interface.Builder builder = new Interface.Builder();
            // Each parse call throws BadConfigException on text it cannot read; that catch only
            // prints the stack trace, so no log entry is added and no login follows.
            builder.parseAddresses(vpnResult.getData().getAddress());
            builder.parseDnsServers(vpnResult.getData().getDns());

            builder.parsePrivateKey(vpnResult.getData().getPrivatekey());

            Peer.Builder pbuilder = new Peer.Builder();
            pbuilder.parseAllowedIPs(vpnResult.getData().getAllowedips());
            pbuilder.parseEndpoint(vpnResult.getData().getEndpoint());
            pbuilder.parsePersistentKeepalive(vpnResult.getData().getPersistentkeepalive());
            pbuilder.parsePublicKey(vpnResult.getData().getPublickey());
            addLogs("VPN CONFIG success");

            Interface interfaceObject = builder.build();
            Peer peerObject = pbuilder.build();

            ArrayList<Peer> peers = new ArrayList<>();
            peers.add(peerObject);
            newConfig = new Config.Builder()
                    .setInterface(interfaceObject)
                    .addPeers(peers)
                    .build();
            VodapayDashBoard.getInstance().VPNconfig(true);
            SharedPreferences.Editor editor = Application.Companion.applicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isLoggedIn", true);
            // sendCountersToServer reads address and endpoint back as the reported VPN client IP
            // and server IP.
            editor.putString("address", vpnResult.getData().getAddress());
            editor.putString("endpoint", vpnResult.getData().getEndpoint());
            editor.commit();
        } catch (BadConfigException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
            // With login_count starting at 0, the first two failures log in again at counts 1 and
            // 2, and the third reaches 3 and stops.
            addLogs("VPN Config Failed "+e.toString());
            // login fetches the configuration again: give up after three tries, as the dashboard does
            if (++login_count < 3)
                login();
        }
    }

    /**
     * Adds the numeric nonce to the numeric timestamp and hashes the decimal text of the sum
     * together with the stored checksum through Utils.hashFunc. Example: nonce "42" and timestamp
     * "1700003600" give "1700003642". An empty or non-numeric input makes Long.parseLong throw
     * NumberFormatException.
     */
    public String generateCheckSum(String nonce,String timestamp, String checksum) {
        long n = Long.parseLong(nonce);
        long t = Long.parseLong(timestamp);
        long newTimestamp = t + n;
        String strTimestamp = String.valueOf(newTimestamp);
        String signature = Utils.hashFunc(checksum, strTimestamp);
        return signature;
    }

    /**
     * Supplies the Wi-Fi flag for each log entry: true only when the adapter is on and associated
     * with a network.
     */
    private boolean checkWifiOnAndConnected() {
        WifiManager wifiMgr = (WifiManager) Application.Companion.applicationContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if (wifiInfo.getNetworkId() == -1) {
                return false; // Not connected to an access point
            }
            return true; // Connected to an access point
        } else {
            return false; // Wi-Fi adapter is OFF
        }
    }
    /**
     * Appends one entry to the "logs" string in MyPref; entries build up until
     * SmartPassPerfMon.reset clears them. Example: an empty log, the message "LOGOUT Success" at
     * 1700000000123 ms and a connected Wi-Fi give " 1700000000123 - LOGOUT Success :: Wifi
     * :-true".
     */
    public  void  addLogs(String message){
        SharedPreferences prefs = Application.Companion.applicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String logMsg=prefs.getString("logs", "");
        editor.putString("logs", logMsg+" " +System.currentTimeMillis() +" - "+message+ " :: Wifi :-" +checkWifiOnAndConnected());
        editor.commit();
    }
    /**
     * Like addLogs but appends to "Elogs", puts the time after the message and leaves out the
     * Wi-Fi flag; SmartPassPerfMon.reset clears this key as well.
     */
    public  void  addErrorLogs(String message){
        SharedPreferences prefs = Application.Companion.applicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String logMsg=prefs.getString("Elogs", "");
        editor.putString("Elogs", logMsg+" " +  message+ " - "+System.currentTimeMillis());
        editor.commit();
    }

}
