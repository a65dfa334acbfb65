/*
 * Logs OkHttp traffic at a chosen level. NONE passes requests through untouched, BASIC logs the
 * request line and the response status with timing, HEADERS adds all headers and BODY adds text
 * bodies. The level is volatile, so setLevel from another thread applies from the next call on.
 */
package com.talvaro.reader.api.support;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response through a {@link Logger}: the lines (BASIC), also the
 * headers (HEADERS), also the text bodies (BODY).
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        /**
         * The compareTo checks such as HEADERS or above depend on this declaration order.
         */
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * Response bodies are logged up to 64 KiB.
     */
    private static final long MAX_BODY = 64 * 1024;

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level.compareTo(Level.HEADERS) >= 0) {
            logHeaders(request.headers());
        }
        RequestBody body = request.body();
        if (level == Level.BODY && body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            // Writes the body into a separate buffer that is used only for logging.
            body.writeTo(buffer);
            logger.log(buffer.readUtf8());
        }

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The time covers the rest of the chain, converted from nanoseconds to milliseconds.
        long tookMs = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        if (level.compareTo(Level.HEADERS) >= 0) {
            logHeaders(response.headers());
        }
        if (level == Level.BODY && response.body() != null && isText(response.body().contentType())) {
            // peekBody copies at most MAX_BODY bytes and leaves the real response body unread for
            // the caller.
            logger.log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("x-www-form-urlencoded"));
    }
}
