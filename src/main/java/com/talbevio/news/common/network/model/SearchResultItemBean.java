package com.talbevio.news.common.network.model;

import java.util.List;

/**
 * update_time is in seconds, video_length is a duration for TimeUtils.formatDuration.
 */
public class SearchResultItemBean {

    private String id;
    private int obj_type;
    private String title;
    private String tag2;
    private String look_num;
    private int update_time;
    private List<String> small_img;
    private long video_length;

    public String getId() {
        return id;
    }

    public String getLook_num() {
        return look_num;
    }

    public int getObj_type() {
        return obj_type;
    }

    public List<String> getSmall_img() {
        return small_img;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public long getVideo_length() {
        return video_length;
    }
}
