package vip.sinmore.donglichuxing.bean;

import java.util.List;

/**
 * One page of the info list.
 */
public class BaseContentItem {

    private List<ContentItem> data;

    public List<ContentItem> getData() {
        return data;
    }
}
