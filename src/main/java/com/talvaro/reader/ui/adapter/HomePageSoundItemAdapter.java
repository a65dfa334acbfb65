/*
 * Binds audiobook entries into horizontally scrolling rows of item_homepage_sound. Each row shows
 * the title, the author and a cover image. Cover values beginning with "http" are loaded as given;
 * all others are treated as paths on a fixed host, and lc_default_avatar is passed as the fallback
 * image.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.ReaderApplication;
import com.talvaro.reader.bean.RecommendSoundBookInfo;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 有声图书水平滚动区域
 */

public class HomePageSoundItemAdapter extends RecyclerArrayAdapter<RecommendSoundBookInfo> {

    private Activity context;

    public HomePageSoundItemAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendSoundBookInfo>(parent, R.layout.item_homepage_sound) {
            @Override
            public void setData(RecommendSoundBookInfo bookInfo, int position) {
                super.setData(bookInfo, position);
                // Null title and author are replaced by empty strings before display.
                holder.setText(R.id.sound_book_title, bookInfo.getBooktitle() == null ? "" : bookInfo.getBooktitle());
                holder.setText(R.id.sound_book_author, bookInfo.getAuthor() == null ? "" : bookInfo.getAuthor());
                if (bookInfo.getCover().startsWith("http")) {
                    holder.setImageUrl(ReaderApplication.getsInstance(), R.id.sound_book_img, bookInfo.getCover(), R.mipmap.lc_default_avatar);

                } else {
                    // Relative covers are joined to the host by plain concatenation, so the path
                    // must begin with its own slash.
                    holder.setImageUrl(ReaderApplication.getsInstance(), R.id.sound_book_img, "https://res.bookapp.example" + bookInfo.getCover(), R.mipmap.lc_default_avatar);

                }
            }
        };
    }

}
