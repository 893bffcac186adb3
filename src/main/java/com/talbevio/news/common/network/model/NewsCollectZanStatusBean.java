package com.talbevio.news.common.network.model;

import org.litepal.crud.DataSupport;

/**
 * Database row, not JSON: whether a user liked (zan) or collected one news item of a type.
 */
public class NewsCollectZanStatusBean extends DataSupport {

    private String userId;
    private String type;
    private String newsId;
    private boolean zan;
    private boolean collect;

    public boolean isCollect() {
        return collect;
    }

    public boolean isZan() {
        return zan;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }
}
