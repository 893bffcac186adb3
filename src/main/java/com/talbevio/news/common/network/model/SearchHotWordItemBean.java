package com.talbevio.news.common.network.model;

/**
 * One hot search word.
 */
public class SearchHotWordItemBean {

    private String key_word;

    public String getKey_word() {
        return key_word;
    }
}
