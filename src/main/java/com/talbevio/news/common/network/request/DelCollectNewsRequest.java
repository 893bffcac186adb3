/*
 * Carries an object id and type, with user_id taken from ApiConfig.userId at construction beside
 * the inherited userId.
 */
package com.talbevio.news.common.network.request;

import app.api.endpoint.ApiConfig;

public class DelCollectNewsRequest extends BaseTokenRequrst{
    private String user_id=ApiConfig.userId;
    private String obj_id;
    private String obj_type;

    public DelCollectNewsRequest(String obj_id, String obj_type) {
        this.obj_id = obj_id;
        this.obj_type = obj_type;
    }
}
