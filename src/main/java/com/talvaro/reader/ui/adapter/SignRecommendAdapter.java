/*
 * Shows up to three recommended books in a grid, each cell with a cover image and a read text.
 * Items are stored by the RecyclerArrayAdapter base class.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.HotSearchEntity;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SignRecommendAdapter extends RecyclerArrayAdapter<HotSearchEntity.DataBean.BookBean> {

    private Activity context;

    public SignRecommendAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    // Shows at most three entries
    @Override
    public int getItemCount() {
        // With fewer than three items, the base class count is used unchanged.
        if (mObjects.size() < 3) {
            return super.getItemCount();
        } else {
            return 3;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell's holder sets the cover from the fixed image host and shows an empty string
        // when the read text is null. It also hides the reader count view.
        return new BaseViewHolder<HotSearchEntity.DataBean.BookBean>(parent, R.layout.item_same_book_grid_view) {
            @Override
            public void setData(HotSearchEntity.DataBean.BookBean item, int position) {
                super.setData(item, position);
                holder.setImageUrl(R.id.ivBookIcon, "http://res.bookcdn.example/" + item.getCover(), R.mipmap.lc_book_image);
                holder.setText(R.id.tvBookTitle, item.getReadTxt() == null ? "" : item.getReadTxt());
                holder.setVisible(R.id.tvReaderCount, false);
            }
        };
    }
}
