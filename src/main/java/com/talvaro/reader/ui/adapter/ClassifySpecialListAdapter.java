/*
 * Binds ClassifySpecialItems into RecyclerView rows built from item_classify_special_layout,
 * putting each item's title in the text view and loading its cover into the background image
 * through the view holder's helpers.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.ClassifySpecialItems;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifySpecialListAdapter extends RecyclerArrayAdapter<ClassifySpecialItems> {

    private Activity context;

    public ClassifySpecialListAdapter(Activity context) {
        super(context);
        this.context = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifySpecialItems>(parent, R.layout.item_classify_special_layout) {
            @Override
            public void setData(ClassifySpecialItems roleBook, int positon) {
                super.setData(roleBook, positon);
                // A null title is swapped for an empty string before it reaches the holder's
                // setText.
                holder.setText(R.id.tv_title, roleBook.getTitle() == null ? "" : roleBook.getTitle());
                // The cover value is passed exactly as the item holds it, with no host prefix and
                // no fallback image.
                holder.setImageUrl(R.id.iv_bg, roleBook.getCover());
            }
        };
    }
}
