package com.talbevio.news.common.network.model;

/**
 * version_code is compared with the installed version, version_info is shown in the update dialog,
 * url is the download address.
 */
public class UpdateVersionBean {

    private int version_code;
    private String version_info;
    private String url;

    public String getUrl() {
        return url;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_info() {
        return version_info;
    }
}
