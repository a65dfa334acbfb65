package com.talvaro.reader.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * TextView that can show a text with every occurrence of a keyword in another colour.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with each occurrence of specifiedText in color. An empty specifiedText colours
     * nothing.
     */
    public void setSpecifiedTextsColor(String text, String specifiedText, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(specifiedText)) {
            int start = text.indexOf(specifiedText);
            while (start >= 0) {
                int end = start + specifiedText.length();
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(specifiedText, end);
            }
        }
        setText(builder);
    }
}
