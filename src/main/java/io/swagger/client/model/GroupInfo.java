package io.swagger.client.model;

/**
 * A group from the groups call. Gson fills it by field name, and it has no setters.
 */
public class GroupInfo {
    private String groupid = null;
    private String groupName = null;
    /**
     * Declared as Object, so Gson fills it with a map for a JSON object.
     */
    private Object androidApps = null;

    public String getGroupid() {
        return groupid;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * The group's apps, app name to package name.
     */
    public Object getAndroidApps() {
        return androidApps;
    }
}
