/*
 * Fields are public with no logic; T types data per request.
 */
package com.talbevio.news.base;

/**
 * JSON envelope of every server reply: {code, message, data}. code 200 means success.
 */
public class ResultBean<T> {

    public int code;
    public String message;
    public T data;
}
