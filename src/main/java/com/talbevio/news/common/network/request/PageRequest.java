/*
 * Carries a page number as passed, plus user_id copied from ApiConfig.userId at construction.
 */
package com.talbevio.news.common.network.request;

import app.api.endpoint.ApiConfig;

public class PageRequest extends BaseTokenRequrst {
    private String user_id= ApiConfig.userId;
    private  int page;

    public PageRequest(int page) {
        this.page = page;
    }


}
