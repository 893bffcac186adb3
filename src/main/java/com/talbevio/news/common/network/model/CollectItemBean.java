/*
 * Network model read through getters; the counts arrive as strings, not numbers, and only zan_num
 * and comment_num can be replaced after parsing.
 */
package com.talbevio.news.common.network.model;

/**
 * update_time is in seconds, video_length is a duration for TimeUtils.formatDuration.
 */
public class CollectItemBean {

    private String obj_id;
    private int obj_type;
    private String obj_name;
    private String obj_img;
    private String tag2;
    /**
     * Multiply by 1000 for millisecond time APIs: a value of 60 means 60 000 ms.
     */
    private long update_time;
    private String look_num;
    /**
     * Passed to TimeUtils.formatDuration as it is, with no unit conversion here.
     */
    private long video_length;
    private String zan_num;
    private String comment_num;

    public String getLook_num() {
        return look_num;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_img() {
        return obj_img;
    }

    public String getObj_name() {
        return obj_name;
    }

    public int getObj_type() {
        return obj_type;
    }

    public String getTag2() {
        return tag2;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getVideo_length() {
        return video_length;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }
}
