/*
 * Collects the diagnostics text that the workers append to MyPref and sends it to the report
 * service as one signed report, and clears the stored logs only after a send succeeds. getInstance
 * creates one shared instance on first use. sendCountersToServer reads the session keys that the
 * health worker's login stores, plus the VPN address and endpoint saved by getVPNConfig, and signs
 * a timestamp one hour ahead with generateCheckSum. healthCheck only appends its outcome to the
 * logs, so calling it before a send puts that outcome into the same report.
 */
package za.co.brivevik.vodapayzero.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import io.swagger.client.api.ReportApi;
import io.swagger.client.model.ReportInfo;
import io.swagger.client.model.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import org.json.JSONObject;

import za.co.brivevik.vodapayzero.Application;
import za.co.brivevik.vodapayzero.activity.VodapayDashBoard;
import za.co.brivevik.vodapayzero.model.ErrorLog;
import za.co.brivevik.vodapayzero.util.App;
import za.co.brivevik.vodapayzero.util.L;
import za.co.brivevik.vodapayzero.util.Utils;

public class SmartPassPerfMon {
    private static SmartPassPerfMon perfMon = null;

    private static String TAG = "SmartPassPerfMon : ";

    /**
     * Traffic tag for report uploads, kept apart from the tag 100 that healthCheck sets.
     */
    private static final int THREAD_ID = 10000;

    public static SmartPassPerfMon getInstance() {
        if (perfMon == null)
            perfMon = new SmartPassPerfMon();
        return perfMon;
    }

    // private constructor restricted to this class itself
    private SmartPassPerfMon() {
    }

    public String getErrorMessagesFromLog() {
        return L.getProdLogs();
    }

    /**
     * If any step throws, the stored logs stay in place, so the next report sends them again along
     * with newer entries, and a dashboard login is posted to the main thread.
     */
    void sendCountersToServer(ReportInfo reportInfo) {

        SharedPreferences pref = App.getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String userId = pref.getString("userId", "");
        String checksum=pref.getString("checksum","");
        String nonce=pref.getString("nonce","");
        String sessionid=pref.getString("sessionid","");
        String token=pref.getString("token","");
        String vpnclientip=pref.getString("address","");
        String serverip=pref.getString("endpoint","");
        String msgLogs=pref.getString("logs", "");

        long timestamp = System.currentTimeMillis();
        long newTimestamp = (timestamp/1000) +3600;

        try {
            String signature = generateCheckSum(nonce,String.valueOf(newTimestamp),checksum);

            ReportApi apiInstance = new ReportApi();
            // This replaces any message the caller set with the whole accumulated log, prefixed
            // "SC: ".
            reportInfo.message("SC: "+msgLogs);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("diag_msg",true);

            reportInfo.data(jsonObject);
            // ts and the timestamp argument of addReport carry milliseconds, while the signature
            // covers the one-hour-ahead seconds value.
            reportInfo.ts(timestamp);
            reportInfo.vpnclientip(vpnclientip);
            reportInfo.serverip(serverip);

            Log.d(TAG,"Report Info "+reportInfo.toString());

            TrafficStats.setThreadStatsTag(THREAD_ID);
            Response response = apiInstance.addReport(userId,String.valueOf(timestamp), reportInfo, token,sessionid,String.valueOf(newTimestamp),signature);
            L.d(TAG + "Diag Response : " + response.toString());
            // Clearing runs only after addReport returns without throwing, so a failed upload
            // keeps the logs.
            reset();
        } catch(Exception e) {
            // Posting to the main looper runs this login on the main thread rather than on the
            // thread that hit the exception.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new VodapayDashBoard().login();
                }
            });
            L.e("Exception while sending perf counters : " + e.getLocalizedMessage());
        }
    }

    // clearing the stored logs
    int reset() {
        // Empties both keys that addLogs and addErrorLogs append to; the method always returns 1.
        SharedPreferences.Editor editor = Application.Companion.applicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putString("Elogs", "");
        editor.putString("logs", "");
        editor.commit();
        L.w(TAG + "Resetting PerfMon tables");
        return 1;
    }

    // no-op
    int clearPrevious() {
        return 0;
    }


    // Nested an internal class for event logging
    public class SmartPassEventLog {
        private String message;
        private String reason;
        private String remedy;

        /**
         * The ErrorLog cause is stored as reason; the three values cannot be changed once set.
         */
        SmartPassEventLog(ErrorLog args) {
            message = args.message;
            reason = args.cause;
            remedy = args.remedy;
        }

        public String getMessage() {
            return message;
        }

        public String getReason() {
            return reason;
        }

        public String getRemedy() {
            return remedy;
        }

    }

    public enum SmartPassEventEnum {
        SM_REGISTER,
        /**
         * The health worker writes this constant's name into the log after a successful login.
         */
        SM_LOGIN,
        SM_GET_GROUPS,
        SM_VPNCONFIG,
        SM_DIAG;

    }

    enum PackEventEnum {
        PE_CREATE,
        PE_USE_BEGIN,
        PE_UPDATE_TO_SERVER,
        PE_USE_REPORT,
        PE_UPDATE_FROM_SERVER,
        PE_SYNC,
        PE_THRESHOLD_1,
        PE_THRESHOLD_2,
        PE_EXPIRY,
        PE_ROLLOVER,
        PE_ERROR
    }

    enum TransferEventEnum {
        TE_START_TRANSFER,
        TE_PAUSE_TRANSFER,
        TE_RESUME_TRANSFER,
        TE_CANCEL_TRANSFER,
        TE_ACTION_START,
        TE_ACTION_STOP
    }
    /**
     * Same signing rule as the health worker's: nonce plus timestamp as numbers, then hashed with
     * the checksum; here it runs inside the try block of sendCountersToServer, so a bad nonce ends
     * in that method's failure path.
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
     * Same probe as the health worker's healthCheck, but a failure here is only logged and leads
     * to no logout or login.
     */
    public void healthCheck() {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            TrafficStats.setThreadStatsTag(100);
            String healthCheckUrl="";
            String smartPassConfFileName = "smartpass.properties";
            InputStream fs = App.getContext().getAssets().open(smartPassConfFileName);
            Properties props = new Properties();
            props.load(fs);
            fs.close();
            healthCheckUrl = props.getProperty("health_check_url");
            URL url = new URL(healthCheckUrl);
            HttpURLConnection huc = (HttpURLConnection) url.openConnection();
            int response = huc.getResponseCode();
            huc.disconnect();
            if(response==200)
                addLogs("Health Check Success ");
            else
                addLogs("Health Check Failed : "+response);

        } catch (Exception e){
            Log.d(TAG, "Exception : " + e.toString());
            addLogs("Health Check Failed : "+ e.toString());
            return;
        }

    }
    /**
     * Same entry format and same "logs" key as the health worker's addLogs, so entries from both
     * classes land in one string.
     */
    public  void  addLogs(String message){
        SharedPreferences prefs = Application.Companion.applicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String logMsg=prefs.getString("logs", "");
        editor.putString("logs", logMsg+" " +System.currentTimeMillis() +" - "+message+ " :: Wifi :-" +checkWifiOnAndConnected());
        editor.commit();
    }
    private boolean checkWifiOnAndConnected() {
        WifiManager wifiMgr = (WifiManager) Application.Companion.applicationContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if( wifiInfo.getNetworkId() == -1 ){
                return false; // Not connected to an access point
            }
            return true; // Connected to an access point
        }
        else {
            return false; // Wi-Fi adapter is OFF
        }
    }

}
