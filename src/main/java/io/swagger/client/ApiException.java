package io.swagger.client;

/**
 * A call that the backend refused (HTTP code and body), or that did not reach it (code 0).
 */
public class ApiException extends Exception {
    /**
     * Stays 0 for the Throwable constructor, which sets apart a call that got no answer from an
     * HTTP refusal.
     */
    private int code = 0;
    private String responseBody = null;

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(int code, String responseBody) {
        // The message reads, for example, "HTTP 503: " followed by the body text.
        super("HTTP " + code + ": " + responseBody);
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
