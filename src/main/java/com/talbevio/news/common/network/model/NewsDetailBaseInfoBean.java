package com.talbevio.news.common.network.model;

import java.util.List;

/**
 * Reply of the detail info request. small_img is a list here.
 */
public class NewsDetailBaseInfoBean {

    private String id;
    private String title;
    private String zan_num;
    private String comment_num;
    private List<String> small_img;

    public String getComment_num() {
        return comment_num;
    }

    public String getId() {
        return id;
    }

    public List<String> getSmall_img() {
        return small_img;
    }

    public String getTitle() {
        return title;
    }

    public String getZan_num() {
        return zan_num;
    }
}
