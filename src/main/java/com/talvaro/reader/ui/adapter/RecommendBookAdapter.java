/*
 * Shows recommended books as cards through the project's RecyclerArrayAdapter. OnCreateViewHolder
 * returns a holder whose setData fills one card per item. Each card shows an optional tip badge, a
 * cover loaded with Glide from the book resource host, the title and the intro. Two tap areas on
 * each card both report the card's position to the same listener.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.RecommendBookData;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class RecommendBookAdapter extends RecyclerArrayAdapter<RecommendBookData> {
    private OnItemClickListener onItemClickListener;

    public RecommendBookAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is an anonymous BaseViewHolder, so all binding logic lives in its setData
        // rather than in the adapter.
        return new BaseViewHolder<RecommendBookData>(parent, R.layout.item_rec_book) {
            @Override
            public void setData(RecommendBookData data, int position) {
                // A null tip is treated as empty, and trimming means spaces alone hide the badge:
                // "  " becomes "" and rec_iv is gone.
                String tip = "";
                if (data.getTip() == null) {
                    tip = "";
                } else {
                    tip = data.getTip().trim();
                }
                if (tip.length() > 0) {
                    holder.setVisible(R.id.rec_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.rec_iv, View.GONE);
                }
                holder.setText(R.id.rec_iv, tip);
                Glide.with(AppUtils.getAppContext())
                        .load("https://res.books.example" + data.getCover())
                        .placeholder(R.mipmap.lc_default_banner)
                        .into((ImageView) holder.getView(R.id.rec_book_bg));
                holder.setText(R.id.rec_book_title, data.getTitle());
                holder.setText(R.id.intro_tv, data.getIntro());
                // The card body and the read area both call setOnItemClick with the same position,
                // so the listener cannot tell which one was tapped.
                holder.setOnClickListener(R.id.rec_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read when the tap happens, so a listener set after binding
                        // still receives the call.
                        if (onItemClickListener != null) {
                            onItemClickListener.setOnItemClick(position);
                        }
                    }
                });
                holder.setOnClickListener(R.id.rec_read_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.setOnItemClick(position);
                        }
                    }
                });
            }
        };
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }
}
