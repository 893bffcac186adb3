/*
 * Base for requests; the constructor copies ApiConfig.userId once, so later changes to it don't
 * reach requests already built.
 */
package com.talbevio.news.common.network.request;

import app.api.endpoint.ApiConfig;

public class BaseTokenRequrst {

    private String userId;


    public BaseTokenRequrst() {
        setUserId(ApiConfig.userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
