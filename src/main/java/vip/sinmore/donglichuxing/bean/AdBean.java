package vip.sinmore.donglichuxing.bean;

/**
 * One ad; pic is the image URL.
 */
public class AdBean {

    private String pic;

    public String getPic() {
        return pic;
    }
}
