/*
 * Fills the book rows of a recommendation block from RecommendBookInfo items, reusing the category
 * search result row layout. Each bind sets the cover, title, intro and author. It also hides the
 * labels that this data does not provide.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.ReaderApplication;
import com.talvaro.reader.bean.RecommendBookInfo;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Book rows of a recommendation block: cover, title, intro and author.
 */
public class TodayRecommendAdapter extends RecyclerArrayAdapter<RecommendBookInfo> {

    public TodayRecommendAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // This shared layout also holds category, state and length labels, which
        // ClassifyBookListAdapter fills; they are hidden below.
        return new BaseViewHolder<RecommendBookInfo>(parent, R.layout.item_classify_search_result_list) {
            @Override
            public void setData(RecommendBookInfo bookInfo, int position) {
                super.setData(bookInfo, position);
                // The cover is a path on the same host as in HomePageRecommendAdapter.
                holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon, "https://res.bookapp.example" + bookInfo.getCover(), R.mipmap.lc_book_image);
                // Null texts become empty strings, and unlike in the category list, the intro is
                // shown as received, "&nbsp;" included.
                holder.setText(R.id.tv_book_title, bookInfo.getBooktitle() == null ? "" : bookInfo.getBooktitle());
                holder.setText(R.id.tv_book_desc, bookInfo.getIntroduction() == null ? "" : bookInfo.getIntroduction());
                holder.setText(R.id.tv_book_author, bookInfo.getAuthor() == null ? "" : bookInfo.getAuthor());
                // These labels are hidden on every bind rather than left to the layout's defaults.
                holder.setVisible(R.id.book_classify, false);
                holder.setVisible(R.id.book_state, false);
                holder.setVisible(R.id.book_font_count, false);
            }
        };
    }
}
