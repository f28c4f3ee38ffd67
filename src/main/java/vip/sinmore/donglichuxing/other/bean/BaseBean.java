/*
 * Holds the error code and message read through every response bean that extends it, with no
 * setters.
 */
package vip.sinmore.donglichuxing.other.bean;

public class BaseBean {
    private int error_code;
    private String error_msg;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
