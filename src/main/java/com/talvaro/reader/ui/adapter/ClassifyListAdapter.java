/*
 * Shows one category title per grid cell. The base adapter creates a holder from
 * item_classify_list_adapter and calls setData for each cell it binds.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.ClassifyListInfo;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Category cells of the category page's grids: the category's title.
 */
public class ClassifyListAdapter extends RecyclerArrayAdapter<ClassifyListInfo> {

    public ClassifyListAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyListInfo>(parent, R.layout.item_classify_list_adapter) {
            @Override
            public void setData(ClassifyListInfo data, int position) {
                super.setData(data, position);
                // A null title becomes an empty string.
                holder.setText(R.id.tv_classify_title, data.getTitle() == null ? "" : data.getTitle());
            }
        };
    }
}
