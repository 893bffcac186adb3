/*
 * Single-field model; getContact_info returns whatever was stored, null until the field is filled.
 */
package com.talbevio.news.common.network.model;

/**
 * contact_info is the phone number dialled from the settings screen.
 */
public class ContactInfoBean {

    private String contact_info;

    public String getContact_info() {
        return contact_info;
    }
}
