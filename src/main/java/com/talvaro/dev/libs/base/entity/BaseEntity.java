/*
 * Holds a server answer's code and message. getMessage and getMsg return the same field.
 */
package com.talvaro.dev.libs.base.entity;

/**
 * The envelope of every server answer: {"code": 200, "msg": "...", "data": ...}; code 200 is
 * success.
 */
public class BaseEntity {

    public static final int CODE_SUCCESS = 200;

    private int code;

    private String msg;

    /**
     * code defaults to 0 when the answer carries none, so such an answer reads as a failure.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
