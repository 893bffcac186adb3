package com.talbevio.news.common.network.model;

import java.io.Serializable;

/**
 * State of the news shown in the detail screen, handed back to the list as an Intent extra.
 * small_img is a single address here, unlike NewsDetailBaseInfoBean.
 */
public class NewsDetailNeedBean implements Serializable {

    private String id;
    private String type;
    private String title;
    private String small_img;
    private String zan_num;
    private String comment_num;
    private boolean zan;
    private boolean collect;

    public boolean isCollect() {
        return collect;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getId() {
        return id;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isZan() {
        return zan;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }
}
