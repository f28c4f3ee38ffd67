/*
 * Holds one city's name, ad code, city code and pinyin, each written through its setter. Because
 * it is Comparable on pinyin, a list of cities can be sorted with Collections.sort.
 */
package vip.sinmore.donglichuxing.bean;

/**
 * A row of city.db. Sorted by pinyin, so cities of one initial letter stay together.
 */
public class CityBean implements Comparable<CityBean> {

    private String cityName;
    private String adCode;
    private String cityCode;
    private String pinyin;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int compareTo(CityBean o) {
        // Compares ignoring case, so "Beijing" sorts before "shanghai" because b comes before s; a
        // null pinyin on either side throws NullPointerException, so set pinyin before sorting.
        return pinyin.compareToIgnoreCase(o.pinyin);
    }
}
