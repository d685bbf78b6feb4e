/*
 * Declares the contract for a control-protocol client, with simple holders for server, device and
 * network details that are all public String fields. Callers set the server addresses, read back
 * the three holders, register listeners and send diagnostics. A diagnostic send takes the network
 * holder and returns a swagger Response. Listener callbacks take no arguments, so a listener
 * learns nothing from the call beyond which event fired.
 */
package za.co.brivevik.vodapayzero.internal;

import io.swagger.client.model.Response;

public interface SmartPassControlProtocolInterface {

    /**
     * Every field is a String, port included, so any numeric use needs parsing by the caller.
     */
    final class ServerInfo {
        public  String host;
        public  String ver;
        public  String proto;
        public  String port;
        public  String packmgr_addr;
        public  String proto_addr;
        public  String report_addr;
        public  String diag_addr;
        public  String userid;
        public  String password;
        public  String stauth;
        public  String spconfig;
    }

    final class DeviceInfo {
        public String appname;
        public String appversion;
        public String deviceid;
        public String manufaturer;
        public String model;
        public String osversion;
        public String sdkversion;
    }

    final class NetworkInfo {
        public String mcc;
        public String mnc;
        public String lac;
        public String cellid;
        public String roaming;
        public String nwtype;
        public String wifi;
    }

    /**
     * No constructor sets errorCode or description, so they must be assigned after the exception
     * is created.
     */
    final class EPush2Exception extends java.lang.Exception {
        public long errorCode;
        public String description;
    }

    /**
     * Setters exist only for the host and three of the address fields; the other ServerInfo fields
     * have no setter in this interface.
     */
    void setHost(String host);
    void setProto_Addr(String addr);
    void setReport_Addr(String addr);
    void setDiag_Addr(String addr);

    DeviceInfo getDeviceInfo();
    NetworkInfo getNetworkInfo();
    ServerInfo getServerInfo();

    // Add/remove listeners.
    void addProtocolListener(ProtocolListener listener);
    void removeProtocolListener(ProtocolListener l);

    // Send diagnostic information.
    Response sendDiagnostic(String diag_type, String diag_value, NetworkInfo netstatus);

    /**
     * None of the callbacks take arguments, so a listener must query the protocol if it needs
     * details.
     */
    interface ProtocolListener {
        public abstract void onMessageReceived();
        public abstract void onTaskComplete();
        public abstract void onError();
    }

}
