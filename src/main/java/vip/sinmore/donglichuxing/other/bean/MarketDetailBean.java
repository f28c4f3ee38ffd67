/*
 * Models a detail response whose data groups a list of picture objects, a user object with avatar
 * and name, title, created_at, pv, category_id, price, address, contact, tel and a content object.
 * No field has a setter, so values change only through reflective parsing such as the Gson call in
 * JsonCallback.
 */
package vip.sinmore.donglichuxing.other.bean;

import java.util.List;

public class MarketDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PicBean> pic;
        private UserBean user;
        private String title;
        /**
         * Raw server text; MUtils.getTime cuts it to its first 16 characters.
         */
        private String created_at;
        /**
         * Int fields read 0 when their key is absent from the response.
         */
        private int pv;
        private int category_id;
        private String price;
        private String address;
        /**
         * An object, not a string, so the text is read as getContent().getContent().
         */
        private ContentBean content;
        private String contact;
        private String tel;

        public List<PicBean> getPic() {
            return pic;
        }

        public UserBean getUser() {
            return user;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getPv() {
            return pv;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getPrice() {
            return price;
        }

        public String getAddress() {
            return address;
        }

        public ContentBean getContent() {
            return content;
        }

        public String getContact() {
            return contact;
        }

        public String getTel() {
            return tel;
        }

        /**
         * Each picture is wrapped in its own object, so each url comes from getPic_url() on one
         * list item.
         */
        public static class PicBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }

        public static class UserBean {
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }

        public static class ContentBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
