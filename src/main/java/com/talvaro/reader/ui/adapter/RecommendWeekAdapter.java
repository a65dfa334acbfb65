/*
 * Fills a weekly recommendation list with one title line and one author line per RecommendBook.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class RecommendWeekAdapter extends RecyclerArrayAdapter<RecommendBook> {

    /**
     * Kept as an Activity so setData can format the title from a string resource.
     */
    private Activity context;

    public RecommendWeekAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBook>(parent, R.layout.item_recommend_week) {
            @Override
            public void setData(RecommendBook data, int position) {
                // Next, the category and book title fill the two placeholders of
                // text_recommend_week_title. Either one being null becomes an empty string instead
                // of the word "null" that String.valueOf would give.
                super.setData(data, position);
                ((TextView)holder.getView(R.id.text_title)).setText(context.getString(R.string.text_recommend_week_title, data.getTclass() == null ? "" : String.valueOf(data.getTclass()), data.getBooktitle() == null ? "" : String.valueOf(data.getBooktitle())));
                holder.setText(R.id.text_author, data.getAuthor() == null ? "" : data.getAuthor());
            }
        };
    }
}
