package com.talbevio.news.common.network.model;

/**
 * Also read from a push notification's extras JSON.
 */
public class MessageItemBean {

    private String obj_id;
    private int obj_type;
    private String message_title;
    private String message_content;
    private String push_time;
    private String url;

    public String getMessage_content() {
        return message_content;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getObj_id() {
        return obj_id;
    }

    public int getObj_type() {
        return obj_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getUrl() {
        return url;
    }
}
