/*
 * Gson fills the group list from the JSON key "user"; it is null when the key is absent.
 */
package io.swagger.client.model;

import java.util.List;

public class UserGroupsResponseData {
    private List<GroupInfo> user = null;

    public List<GroupInfo> getUser() {
        return user;
    }
}
