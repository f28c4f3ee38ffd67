/*
 * Keeps only the avatar field of a user's details; null when absent.
 */
package vip.sinmore.donglichuxing.bean;

public class UserDetail {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
