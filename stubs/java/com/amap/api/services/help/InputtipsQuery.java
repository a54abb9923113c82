// Stand-in for AMap search's InputtipsQuery: the text typed so far and the city to search in.
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String mKeyword;
    private final String mCity;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
        mCity = city;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getCity() {
        return mCity;
    }

    /**
     * 城市不为空时总作为检索词的前缀, 此项不再区分
     */
    public void setCityLimit(boolean cityLimit) {
    }
}
