/*
 * Response whose data holds a name and an avatar string, read through getData(), which stays null
 * when the data key is absent.
 */
package vip.sinmore.donglichuxing.other.bean;

public class UserDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
