package com.talvaro.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a book link through the system share sheet: the title as subject, and the title, the text (when there
 * is any) and the link as the message. The cover image is not attached; the link leads to it.
 */
public class ShareUtils {

    public static void showShare(Context context, String url, String title, String text, String imageUrl) {
        StringBuilder message = new StringBuilder(title);
        if (!TextUtils.isEmpty(text)) {
            message.append('\n').append(text);
        }
        message.append('\n').append(url);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message.toString());
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
