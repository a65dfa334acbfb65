/*
 * Lists stored push messages, one row per PushInfo, bound through the base adapter's holder from
 * item_push_msg_adapter.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.PushInfo;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Rows of the stored push messages: what kind of message it is (type "0" a book update, "1" a
 * web page) and its value.
 */
public class PushMsgAdapter extends RecyclerArrayAdapter<PushInfo> {

    public PushMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PushInfo>(parent, R.layout.item_push_msg_adapter) {
            @Override
            public void setData(PushInfo data, int position) {
                super.setData(data, position);
                // Only a type of exactly "1" gets the web text; every other type, null included,
                // gets the book text.
                holder.setText(R.id.tv_push_title, itemView.getContext().getString(
                        "1".equals(data.getType()) ? R.string.text_push_web : R.string.text_push_book));
                // A null value shows as empty.
                holder.setText(R.id.tv_push_value, data.getValue() == null ? "" : data.getValue());
            }
        };
    }
}
