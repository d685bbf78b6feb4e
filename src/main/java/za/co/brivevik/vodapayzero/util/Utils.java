/*
 * Computes HMAC-SHA512 and plain SHA-512 digests as lowercase hex, two characters per byte. It
 * also reads the last stored user details from a private shared preferences file and copies them
 * into DeviceInfo's static state. The four getters each read one key, and
 * storeActiveUserDetailsFromSharedPrefInDeviceInfo passes their results straight to
 * storeActiveUserDetailsInDeviceInfo, so App.getContext() must be available first. canProceed
 * reports whether a debugger is attached.
 */
package za.co.brivevik.vodapayzero.util;

import android.content.Context;
import android.os.Debug;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import za.co.brivevik.vodapayzero.model.DeviceInfo;

public class Utils {

    /**
     * Preference keys read by the getters below.
     */
    static final String MSISDN = "msisdn";
    static final String APPNAME = "appname";
    static final String DEVICETOKEN = "devicetoken";
    static final String DEVICEID = "deviceId";
    private static String TAG = "Utils";

    /**
     * Uses the key's bytes, in the platform default charset, as the HMAC key and returns the
     * 64-byte tag as 128 hex characters. An unavailable algorithm or a rejected key gives an empty
     * string instead.
     */
    public static String hashFunc(String hashKey, String data) {
        try {
            Mac sha512Mac = Mac.getInstance("HmacSHA512");
            SecretKeySpec secretKey = new SecretKeySpec(hashKey.getBytes(), "HmacSHA512");
            sha512Mac.init(secretKey);
            return toHexString(sha512Mac.doFinal(data.getBytes()));
        } catch (NoSuchAlgorithmException | InvalidKeyException ex) {
            return "";
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int j = 0; j != bytes.length; j++) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and then "ff". A value
            // of 10 gives "a", which the next step pads to "0a" so every byte takes two
            // characters.
            String tmp = Integer.toHexString(0xFF & bytes[j]);
            if (tmp.length() == 1) {
                hex.append('0');
            }
            hex.append(tmp);
        }
        return hex.toString();
    }

    public static String getSha512Hash(String plainText) {
        MessageDigest md = null;
        try {
            try {
                md = MessageDigest.getInstance("SHA-512");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // Any failure from here on is caught below and returns null instead of a hash.
            byte[] bytes = md.digest(plainText.getBytes());
            return bin2hex(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    private static String bin2hex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // %02x on the masked value pads to two digits, giving the same output as toHexString.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    static String getLastUsedMsisdn() {
        if (App.getContext() == null) {
            L.d(TAG + "Null context");
        }
        // Returns null when nothing was stored under the key.
        return App.getContext().getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE).getString(MSISDN, null);
    }

    static String getLastUsedAppName() {
        return App.getContext().getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE).getString(APPNAME, null);
    }

    static String getLastUsedDeviceToken() {
        return App.getContext().getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE).getString(DEVICETOKEN, null);
    }

    static String getLastUsedDeviceID() {
        return App.getContext().getSharedPreferences("thf_serv_prefs", Context.MODE_PRIVATE).getString(DEVICEID, null);
    }

    /**
     * Overwrites static DeviceInfo state that lasts for the whole process; values from the getters
     * may be null when a key was never stored.
     */
    static void storeActiveUserDetailsInDeviceInfo(String msisdn, String appName, String devicetoken, String deviceId) {
        DeviceInfo.mAppName = appName;
        DeviceInfo.setAccMsisdn(msisdn);
        DeviceInfo.setDeviceToken(devicetoken);
        DeviceInfo.setDeviceID(deviceId);
    }

    public static void storeActiveUserDetailsFromSharedPrefInDeviceInfo() {
        storeActiveUserDetailsInDeviceInfo(getLastUsedMsisdn(), getLastUsedAppName(), getLastUsedDeviceToken(), getLastUsedDeviceID());
    }

    public static boolean canProceed() {
        // Checked at the moment of the call, so a debugger attached later is not seen.
        boolean debuggerPresent = Debug.isDebuggerConnected();
        if (debuggerPresent) {
            L.e("Debugger cannot be attached while Vodapay is executing");
            return false;
        }
        return true;
    }
}
