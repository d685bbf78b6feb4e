package io.swagger.client.model;

/**
 * The session values of a login: nonce and checksum sign each later call, token and sessionid name
 * the session.
 */
public class UserLoginResponseData {
    /**
     * Gson fills these by field name, so renaming a field changes which JSON key is read.
     */
    private String checksum = null;
    private String nonce = null;
    private String sessionid = null;
    private String token = null;

    public String getChecksum() {
        return checksum;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getToken() {
        return token;
    }
}
