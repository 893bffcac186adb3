package com.talbevio.news.common.network.model;

/**
 * Reply of a profile change: the new user_photo.
 */
public class ModifyInfoBean {

    private String user_photo;

    public String getUser_photo() {
        return user_photo;
    }
}
