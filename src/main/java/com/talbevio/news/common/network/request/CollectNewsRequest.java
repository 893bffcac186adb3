/*
 * Carries an object's id, name, image and type, plus user_id read from ApiConfig.userId at
 * construction; the fields have no accessors, so only reflection can read them.
 */
package com.talbevio.news.common.network.request;

import app.api.endpoint.ApiConfig;

public class CollectNewsRequest  extends BaseTokenRequrst{
    private String user_id=ApiConfig.userId;
    private String obj_id;
    private  String obj_name;
    private  String obj_img;
    private  String obj_type;


    public CollectNewsRequest(String obj_id, String obj_name, String obj_img, String obj_type) {
        this.obj_id = obj_id;
        this.obj_name = obj_name;
        this.obj_img = obj_img;
        this.obj_type = obj_type;
    }
}
