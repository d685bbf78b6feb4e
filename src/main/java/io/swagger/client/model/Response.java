/*
 * Generic answer of a code and a message, filled by Gson from matching JSON keys; each stays null
 * when its key is absent.
 */
package io.swagger.client.model;

public class Response {
    private Integer code = null;
    private String message = null;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "class Response {\n    code: " + code + "\n    message: " + message + "\n}";
    }
}
