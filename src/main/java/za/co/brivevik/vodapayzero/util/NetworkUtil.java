/*
 * Names the kind of the active network as one of three strings.
 */
package za.co.brivevik.vodapayzero.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * "Wifi enabled" or "Mobile data enabled" for the active network, as NetworkService compares
     * them.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, one that is not connected, or any type other than Wi-Fi and
        // mobile, the third string is returned.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return "Wifi enabled";
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return "Mobile data enabled";
        }
        return "Not connected to Internet";
    }
}
