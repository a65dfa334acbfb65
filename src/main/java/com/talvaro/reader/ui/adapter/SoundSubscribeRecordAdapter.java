/*
 * Shows audio-book subscription records in item_sub_record_list rows through RecyclerArrayAdapter,
 * writing each SoundSubRecordList's book title, chapter title and creation time. Null fields
 * become empty strings, so a reused row does not keep the previous record's text.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.SoundSubRecordList;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 订阅记录Activity的适配器
 */

public class SoundSubscribeRecordAdapter extends RecyclerArrayAdapter<SoundSubRecordList> {

    private Activity context;

    public SoundSubscribeRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as SubscribeRecordAdapter, so the same view ids, book_name_tv,
        // chapter_tv and time_tv, are filled here from different source fields.
        return new BaseViewHolder<SoundSubRecordList>(parent, R.layout.item_sub_record_list) {

            @Override
            public void setData(SoundSubRecordList data, int position) {
                super.setData(data, position);
                holder.setText(R.id.book_name_tv, data.getBook_title() == null ? "" : data.getBook_title());//书名
                holder.setText(R.id.chapter_tv, data.getChapter_title() == null ? "" : data.getChapter_title());   //当前章节
                holder.setText(R.id.time_tv, data.getCreated_time() == null ? "" : data.getCreated_time());   //时间
            }
        };
    }

}
