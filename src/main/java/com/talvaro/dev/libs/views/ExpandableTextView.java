package com.talvaro.dev.libs.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text that its screen folds to a few lines and unfolds by changing {@link #setMaxLines(int)};
 * folded text ends with an ellipsis.
 */
public class ExpandableTextView extends AppCompatTextView {

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
