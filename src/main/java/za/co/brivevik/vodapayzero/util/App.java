package za.co.brivevik.vodapayzero.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Class to provide static application context. 
 * 
 * This class provides a means to set and retrieve a static application wide context. 
 * 
 * This class also holds static application settings and flags.
 */ 
public class App implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Prefix for every log message written by this class.
	 */
	private static final String TAG = "Netpol: ";
	/* Reference to singleton class instance */
	private static App instance;

	/* The default handler that was in place before this one */
	private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	
	/* The application context */
	private static Context sContext;
	
	private static boolean mEP2Stub;
	
	/* Flag to control enforcement of EP2 secure mode operation */
	private static boolean mEP2Secure = true;

	/* Flag to control inclusion of transfer service in application */
	private static boolean mIncludeTransferService;
	
	/* Status of data transfer, -1 when undefined */
	private static int sTransferStatus = -1;
	
	private static String packageName;
	
	private static String home_mcc;

	private static String home_mnc;
	
	private static String netpol_host;
	
	/**
	 * Held as a String; nothing here parses or range-checks it.
	 */
	private static String netpol_port;
	
	private static String enable_smartunnel_on_wifi;

	public static String getEnable_smartunnel_on_wifi() {
		return enable_smartunnel_on_wifi;
	}
	
	public static void setEnable_smartunnel_on_wifi(String enable_smartunnel_on_wifi) {
		App.enable_smartunnel_on_wifi = enable_smartunnel_on_wifi;
	}
	
	public static String getNetpol_host() {
		return netpol_host;
	}

	public static void setNetpol_host(String netpol_host) {
		App.netpol_host = netpol_host;
	}

	public static String getNetpol_port() {
		return netpol_port;
	}

	public static void setNetpol_port(String netpol_port) {
		App.netpol_port = netpol_port;
	}
	
	/*
	 * Private constructor. Installs this instance as the default uncaught exception handler.
	 */
	private App() {
		// This takes the place of the default handler set earlier, for every thread in the process.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * Get the singleton instance.
	 * 
	 * Creates the instance on first use.
	 * 
	 * @return The App instance
	 */
	public static App getApp() {

		// The first call creates the instance, and creating it installs it as the default uncaught
		// exception handler. That only happens once getApp() has been called.
		if (instance == null) {
			instance = new App();

		}
		
		return instance;
	}
	
	/**
	 * Get transfer status. 
	 * 
	 * Retrieves the transfer status.
	 * 
	 * 
	 * @return transfer status, -1 if undefined
	 */
	public static int getTransferStatus() {
		return sTransferStatus;
	}
	
	/**
	 * Set transfer status. 
	 * 
	 * Sets the transfer status.
	 * 
	 * @param status the transfer status
	 */
	public static void setTransferStatus(int status) {
		sTransferStatus = status;
	}
	
	public static String getPackageName() {
		return packageName;
	}

	/**
	 * @param pname the packageName to set
	 */
	public static void setPackageName(String pname) {
		packageName = pname;
	}

	/**
	 * @return the home_mcc
	 */
	public static String getHome_mcc() {
		return home_mcc;
	}

	/**
	 * @param home_mcc the home_mcc to set
	 */
	public static void setHome_mcc(String home_mcc) {
		App.home_mcc = home_mcc;
	}

	/**
	 * @return the home_mnc
	 */
	public static String getHome_mnc() {
		return home_mnc;
	}

	/**
	 * @param home_mnc the home_mnc to set
	 */
	public static void setHome_mnc(String home_mnc) {
		App.home_mnc = home_mnc;
	}
	

	/** 
	 * Read the properties file in the assets folder.
	 * 
	 * This method loads the properties file and logs the health check URL it contains.
	 */
	public static void updateHomeNetworkDetails() {
	    // getContext may have swapped the stored context for the application context before it is
	    // used here.
	    Context context = getContext();
	    // With no context set there is nothing to read assets from, so this logs and returns
	    // without touching the properties file.
	    if (context == null) {
	    	L.e(TAG + "Cannot set home network details - No context");
	    	return;
	    }

	    AssetManager assetManager = context.getAssets();

	    try (InputStream inputStream = assetManager.open("smartpass.properties")) { //set the properties file name
	        Properties props = new Properties();
	        // Only the health check URL is read and logged. No field of this class is set from the
	        // file.
	        props.load(inputStream);

	        //Log URL for health check
	        L.w(TAG + "Health URL : " + props.getProperty("health_check_url"));
	       

	    } catch (IOException e) {
	    	// A missing or unreadable file is logged and swallowed, so callers get no error.
	    	L.e(TAG + "Cannot set home network details from properties : "+e.getLocalizedMessage());
	    }
	}

	
	/**
	 * Method called by system when application throws an unhandled exception. 
	 * 
	 * Logs the name of the thread that threw the exception and its stack trace, then hands it on
	 * to the handler that was in place before.
	 * 
	 * @param t The thread that threw the exception
	 * @param e The unhandled exception object
	 */
	@Override
	public void uncaughtException (Thread t, Throwable e){
		
		StringBuilder msg = new StringBuilder("App Crashed. ");
	
		msg.append("ThreadName = ").append(t.getName());
	
		msg.append("; stacktrace = ").append(Log.getStackTraceString(e));
		
		L.w(msg.toString());
		if (previousHandler != null) {
			previousHandler.uncaughtException(t, e);
		}
	} 
	
	/**
	 * Get the application context. 
	 * 
	 * The application context should be used only for operations that require the
	 * lifetime of the application (eg broadcast receivers and services). 
	 * 
	 * For other operations the activity context should be used.
	 * 
	 * <p>
	 * This method performs a validation check to ensure that a context is set.
	 * If the context is not set the return value will be null.
	 * 
	 * @return The application context
	 */
	public static Context getContext() {
		// Returns null when setContext has never been called.
		if (sContext != null) {
			Context context = sContext.getApplicationContext();
			if (context == null) {
				L.e(TAG + "Application context is null");
			} else {
				// Stores the application context in place of the original, so later calls return
				// it directly. If getApplicationContext returns null, the original context is kept
				// and returned.
				sContext = context;
			}
		}
		return sContext;
	}
	
	/**
	 * Set the application context. 
	 * 
	 * The context is then available throughout the processes lifetime.
	 * 
	 * @param context The context to use 
	 */
	public static void setContext(Context context) {
		sContext = context;
	}
	
	/**
	 * EP2 stub flag. 
	 * 
	 * Utility method to check if EP2 should be operated in stub mode.
	 * 
	 * @return True if EP2 should be operated in stub mode. False otherwise.
	 */
	public static boolean isEP2Stub() {
		return mEP2Stub;
	}
	
	/**
	 * EP2 secure enforcement flag. 
	 * 
	 * Utility method to check if EP2 operations should be enforced in a secure manner.
	 * 
	 * @return True if EP2 should only operate in secure mode. False otherwise.
	 */
	public static boolean isEP2Secure() {
		return mEP2Secure;
	}
	
	/**
	 * Transfer service inclusion flag.
	 * 
	 * Utility method to check if transfer service logic should be included in the application.
	 * 
	 * @return True if transfer service logic is to be included in the application. False otherwise.
	 */
	public static boolean isTransferServiceIncluded() {
		// Returns the transfer service inclusion flag, which stays false unless something in this
		// class sets it.
		return mIncludeTransferService;
	}

	
	/**
	 * Check if permission was granted
	 * 
	 * 
	 * @param permissionName permission to check
	 * @return true if the permission is granted
	 */
	public static boolean checkPermission(Context context, String permissionName) {

		int res = ContextCompat.checkSelfPermission(context, permissionName);
	    // Any result other than granted, including denied, gives false.
	    return (res == PackageManager.PERMISSION_GRANTED);
	}
}
