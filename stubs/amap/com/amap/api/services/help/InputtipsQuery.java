// Stand-in for the AMap SDK's InputtipsQuery (AMap's search servers cannot run here).
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
