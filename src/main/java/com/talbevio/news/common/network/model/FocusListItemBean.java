/*
 * Network model of one list entry that can also be stored through DataSupport; besides
 * cacheCategoryId, only video_live and videos can be set after parsing. Getters hand out the
 * stored lists themselves, so changing a returned list changes this entry.
 */
package com.talbevio.news.common.network.model;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Cached in the database per news category: cacheCategoryId is local, not part of the JSON.
 * update_time is a String holding seconds.
 */
public class FocusListItemBean extends DataSupport {

    private String detailId;
    private String title;
    private String tag1;
    private String tag2;
    /**
     * Held as a String, so it must be parsed before arithmetic: "60" gives 60 s, or 60 000 ms
     * after multiplying by 1000.
     */
    private String update_time;
    private String look_num;
    private int news_type;
    private int show_type;
    private List<String> small_img;
    private VideoItemBean video_live;
    private List<VideoItemBean> videos;
    private String cacheCategoryId;

    public String getDetailId() {
        return detailId;
    }

    public String getLook_num() {
        return look_num;
    }

    public int getNews_type() {
        return news_type;
    }

    public int getShow_type() {
        return show_type;
    }

    public List<String> getSmall_img() {
        return small_img;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public VideoItemBean getVideo_live() {
        return video_live;
    }

    public List<VideoItemBean> getVideos() {
        return videos;
    }

    public void setCacheCategoryId(String cacheCategoryId) {
        this.cacheCategoryId = cacheCategoryId;
    }

    public void setVideo_live(VideoItemBean video_live) {
        this.video_live = video_live;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setVideos(List<VideoItemBean> videos) {
        this.videos = videos;
    }
}
