/*
 * Tunnel settings of one group as Gson reads them; every field, the keepalive included, is a
 * string.
 */
package io.swagger.client.model;

public class UserGroupVPNConfiguration {
    private String address = null;
    private String dns = null;
    private String allowedips = null;
    private String endpoint = null;
    /**
     * Gson reads a JSON number into a String field as its text, so a numeric keepalive still lands
     * here.
     */
    private String persistentkeepalive = null;
    private String privatekey = null;
    private String publickey = null;

    public String getAddress() {
        return address;
    }

    public String getDns() {
        return dns;
    }

    public String getAllowedips() {
        return allowedips;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getPersistentkeepalive() {
        return persistentkeepalive;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public String getPublickey() {
        return publickey;
    }

    @Override
    public String toString() {
        // Leaves out the keepalive and both keys, so printing the object shows no key material.
        return "class UserGroupVPNConfiguration {\n    address: " + address + "\n    dns: " + dns
                + "\n    allowedips: " + allowedips + "\n    endpoint: " + endpoint + "\n}";
    }
}
