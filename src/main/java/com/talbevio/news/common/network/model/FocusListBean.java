/*
 * Holds one response made of four lists: banner items, news items and two lists of video items,
 * each with a plain getter and setter.
 */
package com.talbevio.news.common.network.model;

import java.util.List;

public class FocusListBean {

    /**
     * Getters return the stored list itself and no defaults are filled in, so a list that was
     * never set comes back as null and callers must check.
     */
    private List<FocusListBannerItemBean> news_banner;
    private List<FocusListItemBean> news_list;
    private List<VideoItemBean> video_live;
    private List<VideoItemBean> videos;

    public List<FocusListBannerItemBean> getNews_banner() {
        return news_banner;
    }

    public List<FocusListItemBean> getNews_list() {
        return news_list;
    }

    public List<VideoItemBean> getVideo_live() {
        return video_live;
    }

    public List<VideoItemBean> getVideos() {
        return videos;
    }

    public void setNews_banner(List<FocusListBannerItemBean> news_banner) {
        this.news_banner = news_banner;
    }

    public void setNews_list(List<FocusListItemBean> news_list) {
        this.news_list = news_list;
    }

    public void setVideo_live(List<VideoItemBean> video_live) {
        this.video_live = video_live;
    }

    public void setVideos(List<VideoItemBean> videos) {
        this.videos = videos;
    }
}
