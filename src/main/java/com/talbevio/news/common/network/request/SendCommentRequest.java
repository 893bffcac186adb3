/*
 * Carries comment text with the target object's id, title and type, and user_id read from
 * ApiConfig.userId at construction; nothing is trimmed or checked here.
 */
package com.talbevio.news.common.network.request;

import app.api.endpoint.ApiConfig;

public class SendCommentRequest extends BaseTokenRequrst {
    private String user_id=ApiConfig.userId;
    private String obj_id;
    private String obj_title;
    private String user_comment;
    private String obj_type;

    public SendCommentRequest(String obj_id, String obj_title, String user_comment, String obj_type) {
        this.obj_id = obj_id;
        this.obj_title = obj_title;
        this.user_comment = user_comment;
        this.obj_type = obj_type;
    }
}
