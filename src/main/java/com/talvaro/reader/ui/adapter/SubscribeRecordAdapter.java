/*
 * Shows UserRecord entries in item_sub_record_list rows through RecyclerArrayAdapter, writing the
 * book title, chapter title and add time into each row. Null fields become empty strings, so a
 * reused row does not keep an earlier record's text.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserRecord;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 订阅记录Activity的适配器
 */

public class SubscribeRecordAdapter extends RecyclerArrayAdapter<UserRecord> {

    private Activity context;

    public SubscribeRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout and view ids as SoundSubscribeRecordAdapter; only the source fields
        // differ, here UserRecord's getBookTitle, getChapterTitle and getAddTime.
        return new BaseViewHolder<UserRecord>(parent, R.layout.item_sub_record_list) {

            @Override
            public void setData(UserRecord data, int position) {
                super.setData(data, position);
                holder.setText(R.id.book_name_tv, data.getBookTitle() == null ? "" : data.getBookTitle());//书名
                holder.setText(R.id.chapter_tv, data.getChapterTitle() == null ? "" : data.getChapterTitle());   //当前章节
                holder.setText(R.id.time_tv, data.getAddTime() == null ? "" : data.getAddTime());   //时间
            }
        };
    }

}
