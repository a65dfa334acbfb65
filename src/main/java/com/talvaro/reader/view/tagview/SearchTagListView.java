package com.talvaro.reader.view.tagview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag list of the search screen (hot searches, search history).
 */
public class SearchTagListView extends TagListView {

    public SearchTagListView(Context context) {
        super(context);
    }

    public SearchTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
