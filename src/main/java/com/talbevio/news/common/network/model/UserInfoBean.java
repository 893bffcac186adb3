package com.talbevio.news.common.network.model;

/**
 * The logged-in user, also kept in the preferences.
 */
public class UserInfoBean {

    private String id;
    private String phone;
    private String openid;
    private String nike_name;
    private String user_photo;
    private String sex;

    public String getId() {
        return id;
    }

    public String getNike_name() {
        return nike_name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }
}
