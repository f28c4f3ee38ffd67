/*
 * Response whose data holds a single content string; with no setters, values come only from
 * parsing.
 */
package vip.sinmore.donglichuxing.other.bean;

public class UseProtocolBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
