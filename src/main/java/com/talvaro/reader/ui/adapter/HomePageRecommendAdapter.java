/*
 * Fills home-page recommended-book rows from RecommendBookInfo. Each row shows the book title and
 * a cover image whose path is appended to a fixed host. The application instance is used as the
 * image context, and lc_default_avatar is passed as the fallback image.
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
 * @action: 首页中的评荐书籍
 */

public class HomePageRecommendAdapter extends RecyclerArrayAdapter<RecommendBookInfo> {

    private Activity context;

    public HomePageRecommendAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBookInfo>(parent, R.layout.item_homepage_recommend) {
            @Override
            public void setData(RecommendBookInfo bookInfo, int position) {
                super.setData(bookInfo, position);
                // A null title becomes an empty string.
                holder.setText(R.id.tv_book_title, bookInfo.getBooktitle() == null ? "" : bookInfo.getBooktitle());
                // The cover is always treated as host-relative, so a cover "/a.jpg" becomes the
                // host followed by "/a.jpg".
                holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon, "https://res.bookapp.example" + bookInfo.getCover(), R.mipmap.lc_default_avatar);
            }
        };
    }
}
