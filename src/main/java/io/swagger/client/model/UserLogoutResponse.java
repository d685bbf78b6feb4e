/*
 * Answer to logout; Gson fills code and message, but only code has a getter.
 */
package io.swagger.client.model;

public class UserLogoutResponse {
    private Integer code = null;
    private String message = null;

    public Integer getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "class UserLogoutResponse {\n    code: " + code + "\n    message: " + message + "\n}";
    }
}
