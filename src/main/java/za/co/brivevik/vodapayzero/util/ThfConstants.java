/*
 * Shared constants for the app's networking, download and reporting code: broadcast action strings
 * with their extra keys, integer status and error codes, file and preference names, and the
 * request types, field names and status values of the messages it builds and parses. The class
 * holds no state and no methods, and every member is public static final, so other classes read
 * the values straight from here. The integer groups are small codes that must stay distinct within
 * their group, with the transport errors placed in a 6xx block beside HTTP 200. The string groups
 * are compared as exact text, so the value, not the Java name, is what has to match wherever it is
 * used.
 */
package za.co.brivevik.vodapayzero.util;

import java.net.HttpURLConnection;

/**
 * Constants specific to the Thriftor application
 */
public class ThfConstants {

    /**
     * The product is 1000*60*10 = 600,000, well inside int range; read as milliseconds that is ten
     * minutes. A larger timeout written the same way must stay below Integer.MAX_VALUE (about 2.1
     * billion) or the int multiplication wraps to a wrong value.
     */
    final public static int NW_CONN_TIMEOUT = 1000*60*10;

    /**
     * Constant for broadcast actions relating to network connectivity status
     */
    final public static String NETPOL_ACTION_CELLULAR_ACTIVE = "com.telestratum.netpol.THF_CELLULAR_ACTIVE";
    /**
     * Every action string in this class shares one dotted prefix followed by a THF_ token. Each
     * value must be unique, because anything matching on an action string cannot tell two actions
     * apart if they share the same text.
     */
    final public static String NETPOL_ACTION_NI_UNAVAILABLE = "com.telestratum.netpol.THF_NI_UNAVL";
    final public static String NETPOL_ACTION_WIFI_ACTIVE = "com.telestratum.netpol.THF_WIFI_ACTIVE";
    final public static String NETPOL_ACTION_MDS_ENABLED = "com.telestratum.netpol.THF_MDS_ENABLED";
    final public static String NETPOL_ACTION_MDS_DISABLED = "com.telestratum.netpol.THF_MDS_DISABLED";
    final public static String NETPOL_ACTION_START_SIGSTRENGTH_CHECK = "com.telestratum.netpol.THF_START_SIGSTRENGTH";
    final public static String NETPOL_ACTION_STOP_SIGSTRENGTH_CHECK = "com.telestratum.netpol.THF_STOP_SIGSTRENGTH";

    /**
     * Constants for specific network connect/disconnect targets
     */
    final public static String NETPOL_ACTION_CONNECT_NW = "com.telestratum.netpol.THF_NW_CONNECT";
    /**
     * Connect and disconnect are separate actions rather than one action carrying a flag, so a
     * receiver decides what to do from the action text alone.
     */
    final public static String NETPOL_ACTION_DISCONNECT_NW = "com.telestratum.netpol.THF_NW_DISCONNECT";
    final public static String NETPOL_ACTION_NOTIF_OPENED = "com.telestratum.netpol.THF_NOTIF_OPENED";
    final public static String NETPOL_ACTION_NOTIF_DELETED = "com.telestratum.netpol.THF_NOTIF_DELETED";
    final public static String NETPOL_ACTION_TROUBLESHOOT = "com.telestratum.netpol.THF_TROUBLESHOOT";
    final public static String NETPOL_ACTION_UPDATE_CELL_LOC = "com.telestratum.netpol.THF_UPDATE_CELL_LOC";
    final public static String NETPOL_ACTION_THFMESSAGE = "com.telestratum.netpol.THF_ACTION_THFMESSAGE";

    /**
     * Constants for broadcast actions relating to internal components (eg. services)
     */
    final public static String NETPOL_ACTION_START_SERVICE = "com.telestratum.netpol.THF_SERVICE_START";
    final public static String NETPOL_ACTION_STOP_SERVICE = "com.telestratum.netpol.THF_SERVICE_STOP";
    final public static String NETPOL_ACTION_GEN_NW_REPORT = "com.telestratum.netpol.THF_GEN_NW_REPORT";
    /**
     * This one uses an ".action.ADDCERT" suffix instead of the THF_ token pattern the others
     * follow, so it cannot be matched on that prefix and must be compared in full.
     */
    final public static String NETPOL_ACTION_ADD_CERT = "com.telestratum.netpol.action.ADDCERT";
    final public static String NETPOL_ACTION_SETTING_ENABLE_DEBUG = "com.telestratum.netpol.THF_SETTING_ENABLE_DEBUG";
    final public static String NETPOL_ACTION_SETTING_UPD_SERVER = "com.telestratum.netpol.THF_SETTING_UPD_SVR";
    final public static String NETPOL_ACTION_SETTING_UPD_APP = "com.telestratum.netpol.THF_SETTING_UPD_APP";
    final public static String NETPOL_ACTION_SETTING_UPD_STG = "com.telestratum.netpol.THF_SETTING_UPD_STG";
    final public static String NETPOL_ACTION_SETTING_UPD_REP = "com.telestratum.netpol.THF_SETTING_UPD_REP";
    final public static String NETPOL_ACTION_DOWNLOAD = "com.telestratum.netpol.THF_DOWNLOAD";
    final public static String NETPOL_ACTION_TRIGGER_WIFI_DOWNLOAD = "com.telestratum.netpol.THF_WIFI_DOWNLOAD";

    /**
     * Constants for extras used by broadcasts
     */
    final public static String NETPOL_ACTION_EXTRA_SVR_KEY = "THF_EXT_SVR_KEY";
    /**
     * These extra keys go with the NETPOL_ACTION_SETTING_UPD_* and SETTING_ENABLE_DEBUG actions
     * above by shared suffix (SVR, APP, STG, REP, DBG). They name data attached to a broadcast,
     * not actions, so they are short tokens with no dotted prefix.
     */
    final public static String NETPOL_ACTION_EXTRA_APP_KEY = "THF_EXT_APP_KEY";
    final public static String NETPOL_ACTION_EXTRA_STG_KEY = "THF_EXT_STG_KEY";
    final public static String NETPOL_ACTION_EXTRA_REP_KEY = "THF_EXT_REP_KEY";
    final public static String NETPOL_ACTION_EXTRA_DBG_KEY = "THF_EXT_DBG_KEY";

    /**
     * Constants used by the task scheduling interface
     */
    final public static int TASK_AVAIL = 1;
    /**
     * The three task results are told apart by sign: 1 when a task is available, 0 when none
     * remain, and -1 when the connection is unavailable, so a test such as result > 0 or result <
     * 0 picks out each case.
     */
    final public static int TASK_NO_MORE = 0;
    final public static int TASK_CONN_UNAVAIL = -1;
    
    /**
     * Constants used by the application to indicate the status of the network
     * connectivity between itself and the network priority manager
     */
    final public static int NETPOL_PACK_REPORT_SUCCESS = 0; 
    /**
     * These report codes run consecutively from 0 to 4, so each outcome has its own value and 0
     * means success.
     */
    final public static int NETPOL_PACK_REPORT_FAILED = 1; 
    final public static int NETPOL_PACK_REPORT_SYNC_NEEDED = 2;
    final public static int NETPOL_PACK_REPORT_DISCARD_PACK = 3;
    final public static int NETPOL_PACK_REPORT_NOPACK = 4;
    /**
     * This continues the sequence at 5 so it cannot collide with a pack report code. Any new code
     * in this group needs a value not already taken between 0 and 5.
     */
    final public static int NETPOL_PRIORITY_TIMEDOUT_TASK = 5;

    /**
     * Constants used by the task scheduling interface to indicate the network
     * awareness strategy being followed by the individual client
     */
    final public static int NETPOL_NWASTRATEGY_NONE = 0x00;
    /**
     * NONE is 0x00, and the non-zero strategies each occupy their own bit. Combining them as AWARE
     * | TIME gives 0x03, which equals neither single value.
     */
    final public static int NETPOL_NWASTRATEGY_AWARE = 0x01;
    final public static int NETPOL_NWASTRATEGY_TIME = 0x02;
    
    /**
     * Constants for intent extras
     */
    final public static String THRIFTOR_INTENT_EXTRA_TIMESTAMP = "timestamp";
    /**
     * These extra keys are plain lowercase names without the THF_ prefix, and the text after the
     * THRIFTOR_INTENT_EXTRA_ part of each name usually matches the value; NOTIF_ID, for example,
     * maps to "notif_id".
     */
    final public static String THRIFTOR_INTENT_EXTRA_MSGDATA = "msg_data";
    final public static String THRIFTOR_INTENT_EXTRA_MSGNAME = "msg_name";
    final public static String THRIFTOR_INTENT_EXTRA_USERID = "user_id";
    final public static String THRIFTOR_INTENT_EXTRA_NEWVERSION = "new_version";
    final public static String THRIFTOR_INTENT_EXTRA_EXCINFO = "exc_info";
    final public static String THRIFTOR_INTENT_EXTRA_CERTPATH = "cert_path";
    final public static String THRIFTOR_INTENT_EXTRA_APKPATH = "apk_path";
    final public static String THRIFTOR_INTENT_EXTRA_NOTIF_ID = "notif_id";
    final public static String THRIFTOR_INTENT_EXTRA_NOTIF_COUNT = "notif_count";
    final public static String THRIFTOR_INTENT_EXTRA_OWMODE = "owmode";
    final public static String THRIFTOR_INTENT_EXTRA_CID = "cid";
    final public static String THRIFTOR_INTENT_EXTRA_LAC = "lac";
    final public static String THRIFTOR_INTENT_EXTRA_LOAD = "load";
    final public static String THRIFTOR_INTENT_EXTRA_MCC = "mcc";
    final public static String THRIFTOR_INTENT_EXTRA_MNC = "mnc";
    final public static String THRIFTOR_INTENT_EXTRA_NWTYPE = "nwtype";

    /**
     * Constants for content types
     */
    @SuppressWarnings("unused")
    final public static int THF_CONTENT_THUMBNAIL = 0;
    @SuppressWarnings("unused")
    final public static int THF_CONTENT_PREVIEW = 1;
    @SuppressWarnings("unused")
    final public static int THF_CONTENT_VIDEO = 2;
    /**
     * The content type codes run from 0 to 4 with no gaps, so each kind of content has its own
     * number.
     */
    final public static int THF_CONTENT_APK = 3;
    final public static int THF_CONTENT_CERT = 4;

    /**
     * Unlike the request types further down, this value is written in lowercase with an
     * underscore.
     */
    final public static String THF_MSG_REFRESH_REQ = "refresh_req";

    /**
     * Success reuses HttpURLConnection.HTTP_OK, which is 200, so one int can hold either an HTTP
     * status or one of the codes below. The custom errors begin at 600, above the standard 1xx to
     * 5xx HTTP ranges, so none of them can be taken for a real HTTP status.
     */
    final public static int THF_TRANS_NO_ERROR = HttpURLConnection.HTTP_OK;  //200
    /**
     * Codes 601 to 611 share their suffixes with the THF_VP_MSGFLD_STATUS_* strings, for example
     * ERROR_IOE 606 and STATUS_IOE "IOE". ERROR_ISE 612 has no string with the same suffix, and
     * ERROR_UNKNOWN 600 sits beside STATUS_UNKNOWN "UNKNOWN".
     */
    final public static int THF_TRANS_ERROR_UNKNOWN = 600;
    final public static int THF_TRANS_ERROR_MU = 601;
    final public static int THF_TRANS_ERROR_UH = 602;
    final public static int THF_TRANS_ERROR_BE = 603;
    final public static int THF_TRANS_ERROR_CE = 604;
    final public static int THF_TRANS_ERROR_SE = 605;
    final public static int THF_TRANS_ERROR_IOE = 606;
    final public static int THF_TRANS_ERROR_OOM = 607;
    final public static int THF_TRANS_ERROR_SOE = 608;
    final public static int THF_TRANS_ERROR_IFS = 609;
    final public static int THF_TRANS_ERROR_NODATA = 610;
    final public static int THF_TRANS_ERROR_FNF = 611;
    final public static int THF_TRANS_ERROR_ISE = 612;

    /**
     * The certificate preferences file and the properties file carry a .properties extension, but
     * the general preference name has none.
     */
    final public static String THF_CERT_PREF_FILE_NAME = "certpreffile.properties";
    final public static String THF_PREF_FILE_NAME = "thf_serv_prefs";
    final public static String THF_PROPS_FILE_NAME = "smartpass.properties";
    final public static String THF_CERTFILE_DIR = "certs";
    /**
     * This holds a key name, "certfilepath", not a path, so the path itself is stored under it
     * elsewhere.
     */
    final public static String KEY_CERT_FILE_PATH = "certfilepath";

    /**
     * The media actions use the same prefix and THF_ token pattern as the NETPOL_ACTION_* strings,
     * even though their names lack NETPOL.
     */
    final public static String ACTION_MEDIA_REMOVED = "com.telestratum.netpol.THF_MEDIA_REMOVED";
    final public static String ACTION_MEDIA_MOUNTED = "com.telestratum.netpol.THF_MEDIA_MOUNTED";

    /**
     * The tab indices are consecutive from 0, which fits them being used as positions.
     */
    final public static int TAB_INDEX_CATALOG = 0;
    final public static int TAB_INDEX_SCHEDULED = 1;
    final public static int TAB_INDEX_DOWNLOADED = 2;


    /********************** Message format constants *********************/
    /* NOTE: 1. Add any constants to sections related to the functionality for which they are used
     *		 2. Add comments describing common usages as well as to highlight any special use cases
     */
    
    /****************** Constants for message types *********************/
    final public static String THF_VP_REQ_DEVICESTATUS = "ds";
    final public static String THF_VP_REQ_HEARTBEAT = "hrtbeat";
    final public static String THF_VP_REQ_UPDATEFILE = "updatefile";
    final public static String THF_VP_REQ_ADDFILE = "addfile";
    final public static String THF_VP_REQ_REMFILE = "removefile";
    final public static String THF_VP_REQ_LOCUPD = "locupdate";
    final public static String THF_VP_REQ_UPDPAYLOADSTATUS = "updpayldstatus";
    final public static String THF_VP_REQ_SENDDIAG = "vpdiag";
    final public static String THF_VP_REQ_GETCONFIG = "getconfig";
    final public static String THF_VP_REQ_CONFIG = "configstats";
    final public static String THF_VP_REQ_GETSERVER = "getserver";
    final public static String THF_VP_REQ_REGUSER = "registeruser";

    /**
     * Most of the preference keys begin with "pref_". The HEALTH, HOME and SMARTUNNEL keys below
     * follow other patterns, and some of those are camel case.
     */
    final public static String KEY_WEBSVR_HOST = "pref_ws_host";
    final public static String KEY_WEBSVR_PORT = "pref_ws_port";
    final public static String KEY_SVR_HOST = "pref_nw_host";
    final public static String KEY_SVR_PORT = "pref_nw_port";
    final public static String KEY_SVR_DOMAIN = "pref_nw_domain";
    final public static String KEY_FS_HOST = "pref_fs_host";
    final public static String KEY_FS_PORT = "pref_fs_port";
    final public static String KEY_SVR_PROTOCOL = "pref_nw_protocol";
    final public static String KEY_SVR_CONFIG_UPD = "pref_svr_cfg_upd";
    final public static String KEY_SVR_AGENT = "pref_nw_agent";
    final public static String KEY_REP_EN = "pref_rep_en";
    final public static String KEY_REP_INTERVAL = "pref_rep_interval";
    final public static String KEY_UPG_AUTO = "pref_upg_auto";
    final public static String KEY_STG_CACHE = "pref_stg_cache";
    final public static String KEY_STG_LIMIT = "pref_stg_limit";
    final public static String KEY_SEND_DIAG = "pref_send_diag";
    final public static String KEY_DUMP_DB = "pref_dump_db";
    final public static String KEY_TLS_EN = "pref_tls_en";
    final public static String KEY_DATA_LIMIT = "pref_data_limit";
    final public static String KEY_NEW_DLD = "pref_new_dld";
    final public static String KEY_HEALTH_CHECK_LIMIT = "health_check_limit";
    /**
     * The value contains "deep_link" even though the constant name says DEEP only, so any search
     * for the stored key must use the value.
     */
    final public static String KEY_HEALTH_CHECK_DEEP_LIMIT = "health_check_deep_link_limit";
    final public static String KEY_HOME_MCC = "netpol_home_mcc";
    final public static String KEY_HOME_MNC = "netpol_home_mnc";
    final public static String KEY_HEALTH_URL = "health_check_url";
    final public static String KEY_SMARTUNNEL_WIFI = "enable_smartunnel_on_wifi";
    final public static String KEY_SMARTUNNEL_AUTH_TIMEOUT = "smartunnelAuthTimeOut";
    final public static String KEY_SMARTUNNEL_RETRY_COUNT = "apiRetryCount";
    /**
     * Unlike the entries before it, which hold key names, this holds the digits 5000 as a String,
     * so a caller gets text rather than an int; Integer.parseInt("5000") yields 5000.
     */
    final public static String KEY_REFRESH_WAIT_INTERVAL = "5000";

    /**
     * This extra sits apart from the other THRIFTOR_INTENT_EXTRA_ keys, but it follows the same
     * lowercase underscore style.
     */
    final public static String THRIFTOR_INTENT_EXTRA_SERVICESTATE = "service_state";

    /**
     * The message field names are mostly uppercase tokens. The value can differ from the constant
     * name: IMEI maps to "DEVICEID" and LONG maps to "LON". Because of this, a message must be
     * built and parsed with the constant itself, not its name.
     */
    final public static String THF_VP_MSGFLD_ID = "ID";
    final public static String THF_VP_MSGFLD_DEVTOKEN = "DEVTOKEN";
    final public static String THF_VP_MSGFLD_IMEI = "DEVICEID";
    final public static String THF_VP_MSGFLD_NETWORK = "NETWORK";
    final public static String THF_VP_MSGFLD_ROAMING = "ROAMING";
    final public static String THF_VP_MSGFLD_LONG = "LON";
    final public static String THF_VP_MSGFLD_LAT = "LAT";
    final public static String THF_VP_MSGFLD_NWTYPE = "NWT";
    final public static String THF_VP_MSGFLD_NWSTRATEGY = "NWAST";
    final public static String THF_VP_MSGFLD_VER = "VER";
    /**
     * This is the first of several field names written in lowercase (addr and the *_addr fields
     * below), so the case of each value has to be kept exactly as it is.
     */
    final public static String THF_VP_MSGFLD_ADDR = "addr";
    final public static String THF_VP_MSGFLD_TASKID = "TASKID";
    final public static String THF_VP_MSGFLD_RANGE = "RANGE";
    final public static String THF_VP_MSGFLD_SIZE = "SIZE";
    final public static String THF_VP_MSGFLD_PRIORITY = "PRIORITY";
    /**
     * FRESH and UPGRADE are values, not field names; they are two alternatives held in one
     * registration field.
     */
    final public static String THF_VP_MSGFLD_REGACTION_NEWINSTALL = "FRESH";
    final public static String THF_VP_MSGFLD_REGACTION_UPGRADE = "UPGRADE";
    final public static String THF_VP_MSGFLD_URL = "URL";
    final public static String THF_VP_MSGFLD_ELAPSEDTIME = "ELAPSEDTIME";
    final public static String THF_VP_MSGFLD_STATUS = "STATUS";
    final public static String THF_VP_MSGFLD_DEVMSISDN = "DEVMSISDN";
    final public static String THF_VP_MSGFLD_ACCMSISDN = "ACCMSISDN";
    final public static String THF_VP_MSGFLD_NPVERSION = "NPVERSION";
    final public static String THF_VP_MSGFLD_OSVERSION = "OSVERSION";
    final public static String THF_VP_MSGFLD_APPVERSION = "APPVERSION";
    final public static String THF_VP_MSGFLD_APPID = "APPID";
    final public static String THF_VP_MSGFLD_MANUFACTURER = "MANUFACTURER";
    final public static String THF_VP_MSGFLD_MODEL = "MODEL";
    final public static String THF_VP_MSGFLD_USERID = "USERID";
    final public static String THF_VP_MSGFLD_VERSION = "VERSION";
    final public static String THF_VP_MSGFLD_TTYPE = "TTYPE";
    /**
     * From here the field names and the status values they carry are interleaved, so
     * STATUS_USERABORT and STATUS_UNKNOWN are values while TIMETAKEN and TOTALREAD are field
     * names.
     */
    final public static String THF_VP_MSGFLD_STATUS_USERABORT = "USERABORT";
    final public static String THF_VP_MSGFLD_HELLO_TIMEOUT = "TIMEOUT";
    final public static String THF_VP_MSGFLD_HELLO_UNKNOWN_ERROR = "UNKNOWNERROR";
    final public static String THF_VP_MSGFLD_TIMETAKEN = "TIMETAKEN";
    final public static String THF_VP_MSGFLD_TOTALREAD = "TOTALREAD";
    final public static String THF_VP_MSGFLD_STATUS_UNKNOWN = "UNKNOWN";
    final public static String THF_VP_MSGFLD_STATUS_NETWORKABORT = "NETWORKABORT";
    final public static String THF_VP_MSGFLD_NWATIMEST = "NWATIMEST";
    final public static String THF_VP_MSGFLD_NWATIMEEND = "NWATIMEEND";
    final public static String THF_VP_MSGFLD_SDKVERSION = "SDKVERSION";
    final public static String THF_VP_MSGFLD_LOCALFILEPATH = "LOCALFILEPATH";
    final public static String THF_VP_MSGFLD_ALLOTTED = "ALLOTTED";
    final public static String THF_VP_MSGFLD_CELLID = "CELLID";
    final public static String THF_VP_MSGFLD_LAC = "LAC";
    final public static String THF_VP_MSGFLD_MCC = "MCC";
    final public static String THF_VP_MSGFLD_MNC = "MNC";
    final public static String THF_VP_MSGFLD_ET = "ET";
    final public static String THF_VP_MSGFLD_ST = "ST";
    final public static String THF_VP_MSGFLD_EC = "EC";
    final public static String THF_VP_MSGFLD_FILESIZE = "FILESIZE";
    final public static String THF_VP_MSGFLD_HELLO_HIGHLOAD = "HIGHLOAD";
    final public static String THF_VP_MSGFLD_WIFI = "WIFI";
    final public static String THF_VP_MSGFLD_NEEDBW = "NEEDBW";
    final public static String THF_VP_MSGFLD_OPTIONS = "OPTIONS";
    /**
     * These four address fields use lowercase with an underscore, like "addr" above, unlike the
     * uppercase fields around them.
     */
    final public static String THF_VP_MSGFLD_DIAG_ADDR = "diag_addr";
    final public static String THF_VP_MSGFLD_REPORT_ADDR = "report_addr";
    final public static String THF_VP_MSGFLD_PACKMGR_ADDR = "packmgr_addr";
    final public static String THF_VP_MSGFLD_PROTO_ADDR = "proto_addr";
    
    //RequestInfo Messages
    final public static String THF_VP_MSGFLD_HELLO_GETDIAG = "GETDIAG";
    final public static String THF_VP_MSGFLD_HELLO_GETFILES = "GETFILES";
    final public static String THF_VP_MSGFLD_HELLO_UPDCONF = "UPDCONF";
    final public static String THF_VP_MSGFLD_HELLO_UPDTASK = "UPDTASK";
    final public static String THF_VP_MSGFLD_HELLO_UPDATEREQUIRED = "UPDATEREQUIRED";
    final public static String THF_VP_MSGFLD_HELLO_NOFILES = "NOFILES";
    final public static String THF_VP_MSGFLD_HELLO_BUSY = "BUSY";
    final public static String THF_VP_MSGFLD_HELLO_NOCREDIT = "NOCREDIT";
    
    /**
     * OK, NOK and FAIL are general results. The codes that follow share their suffixes with the
     * THF_TRANS_ERROR_* ints above.
     */
    final public static String THF_VP_MSGFLD_STATUS_OK = "OK";
    final public static String THF_VP_MSGFLD_STATUS_NOK = "NOK";
    final public static String THF_VP_MSGFLD_STATUS_FAIL = "FAIL";    
    final public static String THF_VP_MSGFLD_STATUS_MU = "MU";
    final public static String THF_VP_MSGFLD_STATUS_UH = "UH";
    final public static String THF_VP_MSGFLD_STATUS_BE = "BE";
    final public static String THF_VP_MSGFLD_STATUS_CE = "CE";
    final public static String THF_VP_MSGFLD_STATUS_SE = "SE";
    final public static String THF_VP_MSGFLD_STATUS_IOE = "IOE";
    final public static String THF_VP_MSGFLD_STATUS_OOM = "OOM";
    final public static String THF_VP_MSGFLD_STATUS_SOE = "SOE";
    final public static String THF_VP_MSGFLD_STATUS_IFS = "IFS";
    final public static String THF_VP_MSGFLD_STATUS_NODATA = "NODATA";
    final public static String THF_VP_MSGFLD_STATUS_CSERROR = "CSERROR";
    final public static String THF_VP_MSGFLD_STATUS_PARTIAL = "PARTIAL";
    /**
     * The value is "LLPE", which differs from the LPE suffix of the name, so this must always be
     * compared through the constant.
     */
    final public static String THF_VP_MSGFLD_STATUS_LPE = "LLPE";
    final public static String THF_VP_MSGFLD_STATUS_LPNF = "LPNF";
    /**
     * PSE, PIOE and FNF complete the status set. Only FNF has an int counterpart
     * (THF_TRANS_ERROR_FNF 611).
     */
    final public static String THF_VP_MSGFLD_STATUS_PSE = "PSE"; //Protocol size error.
    final public static String THF_VP_MSGFLD_STATUS_PIOE = "PIOE"; 
    final public static String THF_VP_MSGFLD_STATUS_FNF = "FNF"; 
	
	/**
	 * ACTION is uppercase like most fields, but spconfig, data and stauth are lowercase, so exact
	 * case matters here too.
	 */
	final public static String THF_VP_MSGFLD_ACTION = "ACTION";
	final public static String THF_VP_MSGFLD_SPCONFIG = "spconfig";
	final public static String THF_VP_MSGFLD_DATA = "data";
	final public static String THF_VP_MSGFLD_STAUTH = "stauth";
}
