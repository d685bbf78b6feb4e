/*
 * Login body with bean accessors for every field, plus chained setters for userid and
 * passwordHash. Gson sends the fields under their names and drops the null ones.
 */
package io.swagger.client.model;

public class UserLoginRequest {
    /**
     * Left null, the key is missing from the JSON rather than sent empty.
     */
    private String userid = null;
    private String appversion = null;
    private String manufacturer = null;
    private String model = null;
    private String osversion = null;
    private String passwordHash = null;

    public UserLoginRequest userid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    /**
     * In chained form, new UserLoginRequest().userid(id).passwordHash(h) builds the body in one
     * expression.
     */
    public UserLoginRequest passwordHash(String passwordHash) {
        this.passwordHash = passwordHash;
        return this;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    @Override
    public String toString() {
        // The password hash is left out, so logging a request does not print it.
        return "class UserLoginRequest {\n    userid: " + userid + "\n    appversion: " + appversion
                + "\n    manufacturer: " + manufacturer + "\n    model: " + model + "\n    osversion: " + osversion + "\n}";
    }
}
