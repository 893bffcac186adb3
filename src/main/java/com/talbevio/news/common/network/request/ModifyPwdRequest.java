/*
 * Carries the new and old password strings exactly as passed, with user_id read from
 * ApiConfig.userId at construction.
 */
package com.talbevio.news.common.network.request;

import app.api.endpoint.ApiConfig;

public class ModifyPwdRequest extends BaseTokenRequrst{
    private String user_id=ApiConfig.userId;
    private String password;
    private String old_password;

    public ModifyPwdRequest(String password, String old_password) {
        this.password = password;
        this.old_password = old_password;
    }
}
