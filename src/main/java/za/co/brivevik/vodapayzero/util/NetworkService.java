/*
 * Runs as a foreground service that watches connectivity broadcasts while it is started. Each
 * change is turned into a status string by NetworkUtil and compared with the last network type
 * stored under "network" in the "MyPref" preferences. Depending on that comparison and the
 * "isLoggedIn" flag, it may call logout, login or register on the dashboard instance. It then
 * sends a "network" broadcast. The receiver is registered in onStartCommand and unregistered on a
 * later start or in onDestroy.
 */
package za.co.brivevik.vodapayzero.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import za.co.brivevik.vodapayzero.activity.VodapayDashBoard;

public class NetworkService extends Service {
    private static final String TAG = "NetworkService : ";
    /**
     * Holds the one receiver currently registered, so it can be unregistered later.
     */
    BroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG+"onStartCommand");
        String NOTIFICATION_CHANNEL_ID = "my_channel_01";
        // Notification channels exist only from API 26, so the channel is created only there;
        // older versions ignore the channel id passed to the builder.
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O){
            String channelName = "Channel human readable title";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,   NOTIFICATION_CHANNEL_ID);

        notificationBuilder.setContentTitle("").setContentText("");
        Notification notification = notificationBuilder.build();

        // Promotes the service to the foreground under notification id 1, using a notification
        // with an empty title and text.
        startForeground(1, notification);

        IntentFilter intentFilter =   new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // A second start replaces the receiver of the first, which would otherwise stay registered
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
       receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {

                String status = NetworkUtil.getConnectivityStatusString(context);
                VodapayDashBoard dashboard = VodapayDashBoard.getInstance();
                SharedPreferences preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                boolean userLoggedIn = preferences.getBoolean("isLoggedIn", false);
                Intent networkIntent = new Intent("network");
                Bundle bundle = new Bundle();
                String  previousNetwork = preferences.getString("network","");
                SharedPreferences.Editor editor = preferences.edit();

                // Wifi logs out only when the stored type was not already "wifi", the dashboard
                // reports Wi-Fi connected and the user is logged in; the bundle gets "wifi" only
                // on such a change.
                if(status.equals("Wifi enabled")){
                    if(!previousNetwork.equals("wifi")){
                        bundle.putString("networkConnected","wifi");
                        if(dashboard.checkWifiOnAndConnected() && userLoggedIn){
                            L.i("NetworkServiceWifi Network Logout call");
                            dashboard.logout();

                        }

                    }
                    editor.putString("network", "wifi");
                }else if(status.equals("Mobile data enabled")){
                    bundle.putString("networkConnected","mobile");
                    // An empty stored value (first run) triggers nothing. A change such as "wifi"
                    // to "mobile" calls register for a logged-out user, or logout then login for a
                    // logged-in user.
                    if(!previousNetwork.equals("mobile") && !previousNetwork.isEmpty()){
                        if(!userLoggedIn){
                            dashboard.register();
                        }else{
                            L.i("NetworkServiceMobile Network Logout call");
                            dashboard.logout();
                            dashboard.login();
                        }

                    }
                    editor.putString("network", "mobile");

                }
                // commit writes synchronously, so the next broadcast reads the type stored here;
                // any other status stores nothing and broadcasts an empty bundle.
                editor.commit();
                networkIntent.putExtras(bundle);
                context.sendBroadcast(networkIntent);


            }
        };
        registerReceiver(receiver, intentFilter);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        // unregisterReceiver throws if the receiver is not registered, so the failure is only
        // logged and super.onDestroy still runs.
        try {
            if (receiver != null){
                unregisterReceiver(receiver);
            }
        }
        catch(Exception e){
            Log.d(TAG, e.getLocalizedMessage());
        }


        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }


}
