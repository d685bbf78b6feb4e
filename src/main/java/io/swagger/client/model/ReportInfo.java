/*
 * Body of a diagnostics report, filled through chained setters that each return the same object,
 * then serialized by Gson under the field names. Gson leaves out fields that are still null, so a
 * report carries only what was set.
 */
package io.swagger.client.model;

public class ReportInfo {
    /**
     * Gson writes the constant by name, so DIAG goes out as the string "DIAG".
     */
    public enum EventEnum {
        DIAG
    }

    private EventEnum event = null;
    private String message = null;
    private String model = null;
    private String deviceid = null;
    private String manufacturer = null;
    /**
     * Any object; a JSONObject here is written through ApiClient's adapter as plain JSON.
     */
    private Object data = null;
    /**
     * A boxed Long, so an unset time is left out rather than sent as 0.
     */
    private Long ts = null;
    private String vpnclientip = null;
    private String serverip = null;

    public ReportInfo event(EventEnum event) {
        this.event = event;
        return this;
    }

    public ReportInfo message(String message) {
        this.message = message;
        return this;
    }

    public ReportInfo model(String model) {
        this.model = model;
        return this;
    }

    public ReportInfo deviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public ReportInfo manufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public ReportInfo data(Object data) {
        this.data = data;
        return this;
    }

    public ReportInfo ts(Long ts) {
        this.ts = ts;
        return this;
    }

    public ReportInfo vpnclientip(String vpnclientip) {
        this.vpnclientip = vpnclientip;
        return this;
    }

    public ReportInfo serverip(String serverip) {
        this.serverip = serverip;
        return this;
    }

    @Override
    public String toString() {
        return "class ReportInfo {\n    event: " + event + "\n    message: " + message + "\n    model: " + model
                + "\n    deviceid: " + deviceid + "\n    manufacturer: " + manufacturer + "\n    data: " + data
                + "\n    ts: " + ts + "\n    vpnclientip: " + vpnclientip + "\n    serverip: " + serverip + "\n}";
    }
}
