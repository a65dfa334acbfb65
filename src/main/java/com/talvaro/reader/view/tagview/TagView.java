package com.talvaro.reader.view.tagview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * The view that shows one Tag in a TagListView.
 */
public class TagView extends AppCompatTextView {

    public TagView(Context context) {
        super(context);
    }
}
