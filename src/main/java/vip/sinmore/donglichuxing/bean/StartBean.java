/*
 * Maps the start reply; read the URL as getData().getStart(), and check data for null first
 * because a body without it leaves data null.
 */
package vip.sinmore.donglichuxing.bean;

/**
 * Body of api/start: the splash image URL.
 */
public class StartBean {

    private int error_code;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String start;

        public String getStart() {
            return start;
        }
    }
}
