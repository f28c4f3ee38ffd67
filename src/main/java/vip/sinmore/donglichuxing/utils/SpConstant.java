/*
 * Holds the keys for stored preferences.
 */
package vip.sinmore.donglichuxing.utils;

public interface SpConstant {
    /**
     * The key under which UserManager reads the login token.
     */
    String USER_TOKEN = "token";
}
