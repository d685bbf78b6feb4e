/*
 * Answer to login; Gson fills code, message and data, which holds the session values. toString
 * leaves data out, so those values are not printed.
 */
package io.swagger.client.model;

public class UserLoginResponse {
    private Integer code = null;
    private String message = null;
    private UserLoginResponseData data = null;

    public Integer getCode() {
        return code;
    }

    public UserLoginResponseData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "class UserLoginResponse {\n    code: " + code + "\n    message: " + message + "\n}";
    }
}
