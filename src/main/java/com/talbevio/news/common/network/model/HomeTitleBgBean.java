package com.talbevio.news.common.network.model;

/**
 * img is the address of the home title background.
 */
public class HomeTitleBgBean {

    private String img;

    public String getImg() {
        return img;
    }
}
