/*
 * Keeps device, SIM, network, storage and app facts in static fields shared across the process,
 * filled by setters and refresh methods rather than held per instance. updateNwInfo copies
 * TelephonyManager values into those fields, splits the operator code into MCC and MNC, and checks
 * whether the active network is Wi-Fi. updateStorageInfo maps the external storage state to a
 * MEDIA_STATUS, and on its first success it creates a home directory with temp and log subfolders.
 * dump joins the cached fields into one string, so it shows whatever the last refresh stored.
 * checkConnectiontype and isWifiAvailable ask the system directly and leave the cached fields
 * alone.
 */
package za.co.brivevik.vodapayzero.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;

import za.co.brivevik.vodapayzero.util.App;
import za.co.brivevik.vodapayzero.util.L;

/**
 * Class to hold device information
 */
public class DeviceInfo {

    /**
     * Prefixed to log lines from this class.
     */
    private static String TAG = "DeviceInfo: ";
    private static String mDeviceMsisdn = null;
    private static String mAccMsisdn;
    private static String mDeviceToken;
    private static String mDeviceID;
    private static String mDeviceManufacturer;
    private static String mDeviceModel;
    private static String mMcc, mMnc;

    // App name
    public static String mAppName = "";
    public static boolean mSdCardAbsent = false;

    // #Netpol STATUS constants
    public enum STATUS {
        SVC_NONE,
        SVC_REPORT,
        SVC_FULL
    }

    // Runtime media status
    public enum MEDIA_STATUS {
        /**
         * Of these values, updateStorageInfo returns only MEDIA_OK, MEDIA_RD and MEDIA_NOK.
         */
        MEDIA_OK,
        MEDIA_NOK,
        MEDIA_NA,
        MEDIA_RW,
        MEDIA_RD,
        MEDIA_UU
    }


    // Assume media is unavailable at start
    public static boolean mExtStorageAvailable = false;
    /**
     * Both flags are written by updateStorageInfo; when the media is unusable, they keep their
     * earlier values.
     */
    public static boolean mExtStorageWritable = false;

    public static String mImsi;
    /**
     * Stays at these defaults until updateNwInfo gets a TelephonyManager.
     */
    public static int mNetworkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
    public static int mDeviceType = TelephonyManager.PHONE_TYPE_NONE;
    public static boolean mNWRoaming = false;
    public static String mNWCountryIso;

    // Thriftor home setting
    public static String mThriftorHomeDirName="/netpol";
    public static String mThriftorHome;
    public static String mExtDir; // /sdcard/Android/data/appname/files/Movies

    public static boolean mMobileDataFlagDirty = false;
    /**
     * Nothing in this class changes these three mobile-data fields after their initial values.
     */
    public static int mMobileDataEnabled = -1;
    public static long mMobileDataStateChangeTS = 0;


    // Version of loaded thriftor module
    public static int mThfVersion;
    public static int mThfLoaderVersion;

    // Version of current app
    public static String mDeviceSWVersion;

    public static boolean mBatteryLow = false;
    public static boolean mLowBatteryOnServer = false;
    public static boolean mStorageLow = false;
    public static boolean mDataoverLimit = false;
    public static boolean mPowerConnected = false;

    // True unless the active network is Wi-Fi
    public static boolean mWifiInactive = true;

    public static String mNWOperator;
    public static String mSimCountryIso;
    public static String mNWOperatorName;
    public static String mSimOperator;
    public static String mSimOperatorName;
    public static String mFirebaseRegistrationID;

    // Certificate directory
    public static String mCertificateDir = "/cert";

    public static int mOSVersion;

    //signal level
    public static int mSignalLevel = -1;
    /**
     * Set from the same getNetworkType call as mNetworkType, but it starts at -1 instead of
     * NETWORK_TYPE_UNKNOWN.
     */
    public static int nwType = -1;

    public static String getmMnc() {
        return mMnc;
    }

    public static void setmMnc(String mnc) {
        mMnc = mnc;
    }

    public static String getmMcc() {
        return mMcc;
    }

    public static void setmMcc(String mcc) {
        mMcc = mcc;
    }

    public static String getAppName() {
        return mAppName;
    }

    public static String getAccMsisdn() {
        return mAccMsisdn;
    }

    public static void setAccMsisdn(String msisdn) {
        mAccMsisdn = msisdn;
    }

    public static String getDeviceMsisdn() {
        return mDeviceMsisdn;
    }

    public static void setDeviceMsisdn(String msisdn) {
        mDeviceMsisdn = msisdn;
    }

    public static void setDeviceToken(String token) { mDeviceToken = token; }

    public static String getDeviceToken() {return mDeviceToken;}

    public static String getDeviceID() {
        return mDeviceID;
    }

    public static void setDeviceID(String device_id) { mDeviceID = device_id; }

    public static String getmDeviceManufacturer() {
        return mDeviceManufacturer;
    }

    public static void setmDeviceManufacturer(String mDeviceManufacturer) {
        DeviceInfo.mDeviceManufacturer = mDeviceManufacturer;
    }

    public static String getmDeviceModel() {
        return mDeviceModel;
    }

    public static void setmDeviceModel(String mDeviceModel) {
        DeviceInfo.mDeviceModel = mDeviceModel;
    }



    /**
     * Check the mobile network
     * @return error message on exception, otherwise null
     */
    public static String updateNwInfo(Context context) {

        L.d("ThriftorBee:Entering updateNwInfo in DeviceInfo");

        // A null context returns null, which is also the success value, so the caller cannot tell
        // a skipped refresh from a completed one.
        if (context == null) {
            L.w( "Netpol : Unable to get the app context. Retry later");
            return null;
        }

        try {
            // Home network details are loaded lazily, only while App reports no home MCC.
            if (App.getHome_mcc() == null) {
                App.updateHomeNetworkDetails();
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a TelephonyManager, nothing is updated and null is returned, so every field
            // keeps the value from the previous call.
            if( tm != null) {


                mDeviceType = tm.getPhoneType();
                mNetworkType = tm.getNetworkType();
                mNWCountryIso = tm.getNetworkCountryIso();
                mNWOperator = tm.getNetworkOperator();
                mSimCountryIso = tm.getSimCountryIso();
                mNWOperatorName = tm.getNetworkOperatorName();
                mSimOperator = tm.getSimOperator();
                mSimOperatorName = tm.getSimOperatorName();
                mNWRoaming = tm.isNetworkRoaming();
                nwType = tm.getNetworkType();

                // The first three characters are the MCC and the rest the MNC, e.g. "12345" gives
                // "123" and "45". An operator string shorter than three characters throws here,
                // and that lands in the catch below after the earlier fields are already updated.
                mMcc = mNWOperator.substring(0, 3);

                mMnc = mNWOperator.substring(3, mNWOperator.length());

                // Check the connection
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if( cm != null ) {

                    NetworkInfo nwi = cm.getActiveNetworkInfo();
                    // The Wi-Fi flag changes only while a network is connected or connecting; with
                    // no active network, it keeps its last value.
                    if( nwi != null && nwi.isConnectedOrConnecting() ) {
                        mWifiInactive = nwi.getType() != ConnectivityManager.TYPE_WIFI;
                    }

                } else {
                    L.e(TAG+"ConnectivityManager service not available");
                }

            } else {
                L.e(TAG+"Unable to get TM Service");
                return null;
            }

        } catch (Exception e) {
            // Some exception log it
            String errorDetails = e.getLocalizedMessage();
            L.e("Exception while getting device details :"+e.toString());
            return errorDetails;
        }

        // Reached only when the TelephonyManager was found and no exception occurred.
        mOSVersion = Build.VERSION.SDK_INT;
        try {
            mThfLoaderVersion = 0;
        } catch (Exception e) {
            L.e(TAG+"Error updating nwinfo : "+e.getLocalizedMessage());
        }

        return null;
    }


    /**
     *
     * @return media status of the external storage
     */
    public static MEDIA_STATUS updateStorageInfo(Context context) {

        String state = Environment.getExternalStorageState();
        MEDIA_STATUS status = MEDIA_STATUS.MEDIA_OK;

        // A mounted state gives MEDIA_OK with both flags true, read-only gives MEDIA_RD, and any
        // other state returns MEDIA_NOK at once with the flags unchanged.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExtStorageAvailable = mExtStorageWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExtStorageAvailable = true;
            mExtStorageWritable = false;
            status = MEDIA_STATUS.MEDIA_RD;
        } else {
            // We cant use the media even if it is present
            return MEDIA_STATUS.MEDIA_NOK;
        }

        // Directory setup runs once per process, because mExtDir stays set after the first success
        // and later calls skip this block.
        if (mExtDir == null) {

            File f = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            // Without a files directory there is nothing to set up: the media can't be used yet.
            if (f == null)
                return MEDIA_STATUS.MEDIA_NOK;
            // The results of mkdirs are ignored, so a failed creation is not reported and is not
            // retried on later calls.
            mExtDir = f.getPath();

            // The home becomes the Movies files directory itself; mThriftorHomeDirName is not used
            // here.
            String thriftorHome = mThriftorHome = mExtDir;
            File netPath = new File(thriftorHome);
            netPath.mkdirs();

            // Creates the temp and log subfolders under the home, e.g. "<home>/temp/" and
            // "<home>/log/".
            File tempPath = new File((thriftorHome + "/temp/"));
            tempPath.mkdirs();

            File logPath = new File((thriftorHome + "/log/"));
            logPath.mkdirs();

        }

        L.d("Thriftor: will return from updateStorageInfo");

        // will return MEDIA_OK if all is well
       return status;
    }

    /**
     * Returns true when the Wi-Fi radio is enabled, whether or not it is connected; a null
     * WifiManager gives false.
     */
    public static boolean isWifiAvailable(Context mContext){
        boolean conState = false;
        WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        if(mWifiManager != null) {
            if (mWifiManager.isWifiEnabled()) {
                L.i(TAG + "Device connected to WLAN");
                conState = true;
            }
        }
        return conState;
    }


    /**
     * String concatenation turns unset fields into the text "null"; the Build model, manufacturer
     * and fingerprint are read live, not from the cache.
     */
    public static String dump() {
        String msg = "netpol://"+getAccMsisdn()+":: "+mDeviceToken+":: "+
                mDeviceType+":: "+mNetworkType+":: "+
                mDeviceSWVersion+":: "+
                mNWCountryIso+":: "+ mNWOperator+":: "+
                mNWOperatorName+":: "+ mSimCountryIso+":: "+
                mSimOperator+":: "+ mSimOperatorName+":: "+
                mNWRoaming+":: "+mOSVersion+":: "+mThfVersion+"::"+
                Build.MODEL+"::"+Build.MANUFACTURER+"::"+Build.FINGERPRINT;


        return msg;

    }

    /**
     * checks the connection types either wifi or mobile
     */
    public static String checkConnectiontype(Context context){

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        // "1" means Wi-Fi and "0" means mobile. Both other network types and no active network
        // give "2", so a caller cannot tell them apart.
        if(activeNetwork != null){

            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                // connected to wifi
                return "1";
            }else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                // connected to the mobile provider's data plan
                return "0";
            }else{
                return "2";
            }


        } else{
            // not connected to the internet
            return "2";
        }
    }





}
