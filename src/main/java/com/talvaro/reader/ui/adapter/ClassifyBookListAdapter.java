/*
 * Fills the book rows of a category list from ClassifyBookInfo items. Each bind in setData sets
 * the texts and decides which of three optional labels show. The category label shows when it has
 * text, the state label when it has any value, and the length label only when the length is a
 * plain number. Relative cover paths are completed with the book host before loading.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.ClassifyBookInfo;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Book rows of a category list: cover, title, intro, author, category, state and length.
 */
public class ClassifyBookListAdapter extends RecyclerArrayAdapter<ClassifyBookInfo> {

    public ClassifyBookListAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyBookInfo>(parent, R.layout.item_classify_search_result_list) {
            @Override
            public void setData(ClassifyBookInfo data, int position) {
                super.setData(data, position);
                String cover = data.getCover();
                // Relative cover paths get the book host in front.
                if (cover != null && !cover.startsWith("http")) {
                    cover = "https://res.books.example" + cover;
                }
                holder.setImageUrl(R.id.iv_icon, cover, R.mipmap.lc_book_image);
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                // Literal "&nbsp;" entities are stripped from the intro before it is displayed.
                holder.setText(R.id.tv_book_desc, data.getIntroduction() == null ? "" : data.getIntroduction().replaceAll("&nbsp;", ""));
                holder.setText(R.id.tv_book_author, data.getAuthor() == null ? "" : data.getAuthor());
                holder.setText(R.id.book_classify, data.getTclass() == null ? "" : data.getTclass());
                holder.setVisible(R.id.book_classify, !TextUtils.isEmpty(data.getTclass()));
                // "0" is still being written; any other state is finished.
                holder.setText(R.id.book_state, "0".equals(data.getState()) ? "连载" : "完结");
                // An empty or null state hides the label, so the 连载/完结 text shows only for a state
                // that is present.
                holder.setVisible(R.id.book_state, !TextUtils.isEmpty(data.getState()));
                // The isEmpty check is needed because isDigitsOnly is true for an empty string.
                // For example, "125000" is formatted by formatWordCount, while "12.5" or "" hide
                // the label.
                boolean hasLength = !TextUtils.isEmpty(data.getBooklength()) && TextUtils.isDigitsOnly(data.getBooklength());
                holder.setText(R.id.book_font_count, hasLength ? FormatUtils.formatWordCount(Integer.parseInt(data.getBooklength())) : "");
                holder.setVisible(R.id.book_font_count, hasLength ? View.VISIBLE : View.GONE);
            }
        };
    }
}
