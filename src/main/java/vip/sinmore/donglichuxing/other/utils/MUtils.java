/*
 * Trims timestamp text to its first sixteen characters.
 */
package vip.sinmore.donglichuxing.other.utils;

public class MUtils {
    /**
     * "yyyy-MM-dd HH:mm:ss" → "yyyy-MM-dd HH:mm"
     */
    public static String getTime(String created_at) {
        // Null and short input return unchanged.
        return created_at != null && created_at.length() > 16 ? created_at.substring(0, 16) : created_at;
    }
}
