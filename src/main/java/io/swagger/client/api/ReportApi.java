/*
 * Sends diagnostics reports through an ApiClient. addReport escapes the user id into the path and
 * the timestamp into the query, posts the ReportInfo as JSON with the four session headers, and
 * returns the parsed Response.
 */
package io.swagger.client.api;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ReportInfo;
import io.swagger.client.model.Response;

import static io.swagger.client.ApiClient.escapeString;
import static io.swagger.client.ApiClient.sessionHeaders;

public class ReportApi {
    private ApiClient apiClient;

    /**
     * Without an argument, it uses a new client with the default base path.
     */
    public ReportApi() {
        this(new ApiClient());
    }

    public ReportApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Sends a diagnostics report for the user.
     */
    public Response addReport(String userid, String timestamp, ReportInfo body, String token, String sessionid,
                              String expiry, String checksum) throws ApiException {
        return apiClient.invokeAPI("POST", "/report/" + escapeString(userid) + "?timestamp=" + escapeString(timestamp),
                body, sessionHeaders(token, sessionid, expiry, checksum), Response.class);
    }
}
