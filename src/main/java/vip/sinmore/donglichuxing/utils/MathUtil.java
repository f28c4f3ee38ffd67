package vip.sinmore.donglichuxing.utils;

public class MathUtil {
    /**
     * The value with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String digst2(double value) {
        return String.format("%.2f", value);
    }
}
