/*
 * Answer to the groups call; message is filled by Gson but has no getter.
 */
package io.swagger.client.model;

public class UserGroupsResponse {
    private Integer code = null;
    private String message = null;
    private UserGroupsResponseData data = null;

    public Integer getCode() {
        return code;
    }

    public UserGroupsResponseData getData() {
        return data;
    }
}
