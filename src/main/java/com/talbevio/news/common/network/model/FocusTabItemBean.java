package com.talbevio.news.common.network.model;

/**
 * Serves both the news tabs and the video categories.
 */
public class FocusTabItemBean {

    private int classid;
    private String name;

    public int getClassid() {
        return classid;
    }

    public String getName() {
        return name;
    }
}
