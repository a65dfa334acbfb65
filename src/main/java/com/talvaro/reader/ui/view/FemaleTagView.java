/*
 * Shows one tag per link, coloured through setColorRandomArray, and opens a link's target when its
 * tag is clicked. setTagList keeps the list and rebuilds the tags in list order. The click
 * listener maps a tag back to its link by the tag view's index, so tags and links stay aligned
 * only because the tags are cleared and re-added in that same order.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.bean.HomePageRecommendData;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.view.tagview.TagListView;

import java.util.List;

/**
 * The coloured link tags of the girls' and boys' home pages. A tag whose extendData starts with
 * "http" opens that web page, any other extendData is a book id; like the page's notice. Without
 * links the view is empty.
 */
public class FemaleTagView extends TagListView {

    private List<HomePageRecommendData.LinkBean> links;

    public FemaleTagView(Context context) {
        this(context, null);
    }

    public FemaleTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FemaleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = UIHelper.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        // indexOf finds the clicked view among the tag views; its index is the link's index,
        // because setTagList adds tag i for link i.
        setOnTagClickListener((view, tag) -> open(links.get(getTagViews().indexOf(view))));
    }

    public void setTagList(List<HomePageRecommendData.LinkBean> links) {
        this.links = links;
        // Old tags go first, even when the new list is null, so a null list leaves the view empty.
        removeAllTags();
        if (links == null) {
            return;
        }
        // Colours are prepared for exactly as many tags as there are links, before any tag is
        // added.
        setColorRandomArray(links.size());
        for (int i = 0; i < links.size(); i++) {
            addTag(i, links.get(i).getContent() == null ? "" : links.get(i).getContent());
        }
    }

    private void open(HomePageRecommendData.LinkBean link) {
        String extendData = link.getExtendData();
        // A tap on a link without extendData is ignored.
        if (TextUtils.isEmpty(extendData)) {
            return;
        }
        Intent intent;
        // The prefix test also covers https. Anything else, such as a numeric id, is sent as
        // BookId to the detail page.
        if (extendData.startsWith("http")) {
            intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("url", extendData);
        } else {
            intent = new Intent(getContext(), BookDetailActivity.class);
            intent.putExtra("BookId", extendData);
        }
        getContext().startActivity(intent);
    }
}
