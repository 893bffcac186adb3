/*
 * Both fields are set only by the constructor and read through getters, so a changed cell needs a
 * new instance.
 */
package com.talbevio.news.common.network.model;

/**
 * Not read from JSON: one cell of a picture picker. imgId -1 is the "add" cell, 0 a picked file
 * whose path is set.
 */
public class ChangeImageBean {

    private int imgId;
    private String path;

    public ChangeImageBean(int imgId, String path) {
        this.imgId = imgId;
        this.path = path;
    }

    public int getImgId() {
        return imgId;
    }

    public String getPath() {
        return path;
    }
}
