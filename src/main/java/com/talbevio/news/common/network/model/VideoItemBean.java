package com.talbevio.news.common.network.model;

import org.litepal.crud.DataSupport;

/**
 * Cached in the database per video category: cacheCategoryId is local, not part of the JSON.
 * update_time is a String holding seconds.
 */
public class VideoItemBean extends DataSupport {

    private String detailId;
    private String title;
    private String tag1;
    private String tag1_color;
    private String tag2;
    private String update_time;
    private String look_num;
    private String video_img;
    private VideoScreenSizeBean nativeImageSize;
    private String zan_num;
    private String comment_num;
    private boolean zan;
    private boolean collect;
    private String cacheCategoryId;

    public String getDetailId() {
        return detailId;
    }

    public String getLook_num() {
        return look_num;
    }

    public VideoScreenSizeBean getNativeImageSize() {
        return nativeImageSize;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag1_color() {
        return tag1_color;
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

    public String getVideo_img() {
        return video_img;
    }

    public void setCacheCategoryId(String cacheCategoryId) {
        this.cacheCategoryId = cacheCategoryId;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    /**
     * Size of the video picture, used to keep its aspect ratio.
     */
    public static class VideoScreenSizeBean {

        private int w;
        private int h;

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }
}
