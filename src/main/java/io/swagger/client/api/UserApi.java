/*
 * Wraps the user endpoints around one ApiClient. Registration and login go out without headers,
 * since the session values exist only after a login; the groups, VPN configuration and logout
 * calls are signed with sessionHeaders. Ids in paths and queries pass through escapeString, and
 * every failure, including a refused status, reaches the caller as ApiException.
 */
package io.swagger.client.api;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Response;
import io.swagger.client.model.UserGroupVPNConfigurationResponse;
import io.swagger.client.model.UserGroupsResponse;
import io.swagger.client.model.UserLoginRequest;
import io.swagger.client.model.UserLoginResponse;
import io.swagger.client.model.UserLogoutRequest;
import io.swagger.client.model.UserLogoutResponse;
import io.swagger.client.model.UserRegistrationRequest;

import static io.swagger.client.ApiClient.escapeString;
import static io.swagger.client.ApiClient.sessionHeaders;

public class UserApi {
    private ApiClient apiClient;

    public UserApi() {
        this(new ApiClient());
    }

    public UserApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Registers a user; code 201 when created.
     */
    public Response addUser(UserRegistrationRequest body) throws ApiException {
        // A 201 falls within 2xx, so it is parsed rather than thrown.
        return apiClient.invokeAPI("POST", "/user", body, null, Response.class);
    }

    /**
     * Logs a user in; code 200 with the session values, or 505 when the user's login is disabled.
     */
    public UserLoginResponse loginUser(UserLoginRequest body) throws ApiException {
        // invokeAPI returns only 2xx bodies, so the 505 for a disabled login arrives as an
        // ApiException whose getCode() is 505, not as a UserLoginResponse.
        return apiClient.invokeAPI("POST", "/user/login", body, null, UserLoginResponse.class);
    }

    public UserGroupsResponse getGroupsForUser(String userid, String os, String token, String sessionid,
                                               String expiry, String checksum) throws ApiException {
        // A GET carries no body, so no Content-Type is set; a user id "a/b" becomes the single
        // segment "a%2Fb".
        return apiClient.invokeAPI("GET", "/user/" + escapeString(userid) + "/groups?os=" + escapeString(os), null,
                sessionHeaders(token, sessionid, expiry, checksum), UserGroupsResponse.class);
    }

    public UserGroupVPNConfigurationResponse getUserGroupVpnConfiguration(String groupid, String deviceid, String token,
            String sessionid, String expiry, String checksum) throws ApiException {
        // The group id goes in the path and the device id in the query, both escaped.
        return apiClient.invokeAPI("GET", "/group/" + escapeString(groupid) + "/vpnconfig?deviceid=" + escapeString(deviceid),
                null, sessionHeaders(token, sessionid, expiry, checksum), UserGroupVPNConfigurationResponse.class);
    }

    public UserLogoutResponse logoutUser(UserLogoutRequest body, String token, String sessionid, String expiry,
                                         String checksum) throws ApiException {
        return apiClient.invokeAPI("POST", "/user/logout", body, sessionHeaders(token, sessionid, expiry, checksum),
                UserLogoutResponse.class);
    }
}
