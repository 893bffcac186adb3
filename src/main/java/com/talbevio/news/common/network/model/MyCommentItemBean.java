package com.talbevio.news.common.network.model;

/**
 * obj_type is a String here. create_time and update_time are in seconds.
 */
public class MyCommentItemBean {

    private String obj_id;
    private String obj_type;
    private String obj_title;
    private String user_photo;
    private String user_comment;
    private String reply;
    private long create_time;
    private long update_time;

    public long getCreate_time() {
        return create_time;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_title() {
        return obj_title;
    }

    public String getObj_type() {
        return obj_type;
    }

    public String getReply() {
        return reply;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getUser_comment() {
        return user_comment;
    }

    public String getUser_photo() {
        return user_photo;
    }
}
