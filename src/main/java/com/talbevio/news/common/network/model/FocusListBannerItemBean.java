/*
 * Extending DataSupport lets an instance be saved to and queried from the local database;
 * setCacheCategoryId is the only setter and tags a parsed banner with the category it is cached
 * under.
 */
package com.talbevio.news.common.network.model;

import org.litepal.crud.DataSupport;

/**
 * Cached in the database per news category: cacheCategoryId is local, not part of the JSON.
 */
public class FocusListBannerItemBean extends DataSupport {

    private String detailId;
    private String title;
    private String big_img;
    private String tag1;
    private String cacheCategoryId;

    public String getBig_img() {
        return big_img;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTitle() {
        return title;
    }

    public void setCacheCategoryId(String cacheCategoryId) {
        this.cacheCategoryId = cacheCategoryId;
    }
}
