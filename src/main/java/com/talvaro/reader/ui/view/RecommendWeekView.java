/*
 * A vertical list whose rows come from setRecommendData, which hands the whole list to the
 * adapter. A tap looks up the book at that position and opens its detail page, passing pageName as
 * it is at tap time, so setPageName may be called before or after the data.
 */
package com.talvaro.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.adapter.RecommendWeekAdapter;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;

import java.util.List;

/**
 * The rest of the week's ranking under its first book: one line per book ([category] title,
 * author) that opens the book's detail page. The context must be an Activity.
 */
public class RecommendWeekView extends MeasureRecyclerView {

    private RecommendWeekAdapter adapter;
    private String pageName;

    public RecommendWeekView(Context context) {
        super(context);
        init(context);
    }

    public RecommendWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendWeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        // Its own nested scrolling is off, so the enclosing scroll container moves it with the
        // rest of the page.
        setNestedScrollingEnabled(false);
        // The cast fails with ClassCastException when the view is created with a context that is
        // not an Activity.
        adapter = new RecommendWeekAdapter((Activity) context);
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", adapter.getItem(position).getId());
            intent.putExtra("tcPageName", pageName);
            context.startActivity(intent);
        });
        setAdapter(adapter);
    }

    public void setRecommendData(List<RecommendBook> list) {
        adapter.setAll(list);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
