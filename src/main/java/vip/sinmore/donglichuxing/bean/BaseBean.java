package vip.sinmore.donglichuxing.bean;

/**
 * Wrapper of every ApiService response: error_code "0" means ok, data holds the payload.
 */
public class BaseBean<T> {

    private String error_code;
    private String error_msg;
    private T data;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public T getData() {
        return data;
    }
}
