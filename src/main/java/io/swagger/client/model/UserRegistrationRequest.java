/*
 * Registration body of user id, name and password hash, set through bean setters and sent by Gson
 * under the field names. With no toString of its own, printing it shows no field values.
 */
package io.swagger.client.model;

public class UserRegistrationRequest {
    private String userid = null;
    private String username = null;
    private String passwordHash = null;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }
}
