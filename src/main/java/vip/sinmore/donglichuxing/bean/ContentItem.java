/*
 * Holds one info-list entry, of which only the title is kept.
 */
package vip.sinmore.donglichuxing.bean;

public class ContentItem {

    private String title;

    public String getTitle() {
        return title;
    }
}
