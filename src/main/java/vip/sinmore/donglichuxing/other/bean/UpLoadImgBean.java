/*
 * Response whose data holds a single url string, the only value a caller can read.
 */
package vip.sinmore.donglichuxing.other.bean;

public class UpLoadImgBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
