package com.talbevio.news.common.network.model;

/**
 * show_time is the countdown in seconds, url the page opened on a click.
 */
public class SplashAdBean {

    private String images;
    private String url;
    private int show_time;

    public String getImages() {
        return images;
    }

    public int getShow_time() {
        return show_time;
    }

    public String getUrl() {
        return url;
    }
}
