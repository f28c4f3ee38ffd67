/*
 * Login response whose data holds a single token string; getData() is null when the data key is
 * absent.
 */
package vip.sinmore.donglichuxing.other.bean;

public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
