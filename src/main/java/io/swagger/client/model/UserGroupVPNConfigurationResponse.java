package io.swagger.client.model;

/**
 * The answer to the vpnconfig call. Its message tells whether data's keys need decrypting.
 */
public class UserGroupVPNConfigurationResponse {
    private Integer code = null;
    private String message = null;
    private UserGroupVPNConfiguration data = null;

    public Integer getCode() {
        return code;
    }

    /**
     * "OK" when the keys come as they are, "OKE" when they come Fernet-encrypted.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Null when the answer carries no data.
     */
    public UserGroupVPNConfiguration getData() {
        return data;
    }

    @Override
    public String toString() {
        return "class UserGroupVPNConfigurationResponse {\n    code: " + code + "\n    message: " + message
                + "\n    data: " + data + "\n}";
    }
}
