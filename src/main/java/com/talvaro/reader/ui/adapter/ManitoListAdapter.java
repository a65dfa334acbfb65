/*
 * Binds ManitoListInfo entries into rows of item_manito_list_layout, showing each author's name,
 * introduction and avatar. The avatar is drawn through the holder's circular image helper, with
 * lc_default_head_avatar passed as the fallback.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.ManitoListInfo;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * @action: 大神作者列表
 */

public class ManitoListAdapter extends RecyclerArrayAdapter<ManitoListInfo> {

    private Activity context;

    public ManitoListAdapter(Activity context) {
        super(context);
        this.context = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ManitoListInfo>(parent, R.layout.item_manito_list_layout) {
            @Override
            public void setData(ManitoListInfo manitoListInfo, int positon) {
                super.setData(manitoListInfo, positon);
                // Null name and null introduction are each replaced by an empty string.
                holder.setText(R.id.text_title, manitoListInfo.getAuthorName() == null ? "" : manitoListInfo.getAuthorName());
                holder.setText(R.id.text_des, manitoListInfo.getIntro() == null ? "" : manitoListInfo.getIntro());
                // The avatar value is passed unchanged, with no host prefix added.
                holder.setCircleImageUrl(R.id.iv_icon, manitoListInfo.getAvatar(), R.mipmap.lc_default_head_avatar);
            }
        };
    }
}
