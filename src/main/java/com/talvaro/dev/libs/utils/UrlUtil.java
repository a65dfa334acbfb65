package com.talvaro.dev.libs.utils;

import java.net.URLDecoder;

public class UrlUtil {

    /**
     * The URL-decoded (UTF-8) text; the text itself when it cannot be decoded, "" for null.
     */
    public static String getURLDecoderString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
