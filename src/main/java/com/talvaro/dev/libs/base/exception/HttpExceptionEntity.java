/*
 * from turns any request failure into a status code and a message for the user, and callbacks
 * receive that instead of the raw Throwable.
 */
package com.talvaro.dev.libs.base.exception;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failed request: the HTTP status (or -1 when no answer came) and a message to show.
 */
public class HttpExceptionEntity {

    private int code;

    private String message;

    public HttpExceptionEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static HttpExceptionEntity from(Throwable e) {
        // An HTTP error answer keeps its status; for example, 404 gives code 404 and a message
        // that embeds 404.
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            return new HttpExceptionEntity(http.code(), "服务器错误(" + http.code() + ")");
        }
        // An IOException means no answer arrived, for example a lost connection, so the code is
        // -1.
        if (e instanceof IOException) {
            return new HttpExceptionEntity(-1, "网络连接失败，请稍后重试");
        }
        // Any other throwable, such as a parse error, also gets -1 but a parsing message.
        return new HttpExceptionEntity(-1, "数据解析失败");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
