/*
 * Carries feedback text and a list of image paths, plus a user_id copied from ApiConfig.userId
 * when the request is built.
 */
package com.talbevio.news.common.network.request;

import app.api.endpoint.ApiConfig;

import java.util.ArrayList;

public class AdviceRequest extends BaseTokenRequrst {
    private String user_id = ApiConfig.userId;
    private String content;
    private ArrayList<String> images;

    public AdviceRequest(String content, ArrayList<String> images) {
        this.content = content;
        this.images = images;
    }
}
