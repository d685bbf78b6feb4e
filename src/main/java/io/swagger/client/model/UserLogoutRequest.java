/*
 * Logout body naming the user. The chained userid() and the bean setter write the same field, and
 * a null id leaves the key out.
 */
package io.swagger.client.model;

public class UserLogoutRequest {
    private String userid = null;

    public UserLogoutRequest userid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "class UserLogoutRequest {\n    userid: " + userid + "\n}";
    }
}
