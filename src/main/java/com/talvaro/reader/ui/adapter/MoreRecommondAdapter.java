/*
 * Binds a list of recommended books into RecyclerView rows, each inflated from the shared
 * choice-list layout. onCreateViewHolder inflates a row, and MyViewHolder looks up its text and
 * image views once. onBindViewHolder then fills those views from the list entry at that position,
 * and getItemCount reports the list size. A tap anywhere on a row's outer layout goes to the
 * listener set through setOnItemClickListener, together with the row's position. With no listener
 * set, taps do nothing.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.MoreRecommondInfoEntity;
import com.talvaro.reader.ui.view.MyTextView;

import java.util.List;

public class MoreRecommondAdapter extends RecyclerView.Adapter<MoreRecommondAdapter.MyViewHolder> {
    private Context context;
    private List<MoreRecommondInfoEntity.DataBean> indexTui;
    private MyItemClickListener mLister;

    /**
     * Keeps the caller's list reference rather than a copy. The list must not be null, since
     * getItemCount calls size on it.
     */
    public MoreRecommondAdapter(Context context, List<MoreRecommondInfoEntity.DataBean> indexTui) {
        this.indexTui = indexTui;
        this.context = context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.choice_book_author_tv.setText(indexTui.get(position).getAuthor());
        holder.choice_book_introduce_tv.setText(indexTui.get(position).getIntroduction());
        holder.choice_book_title_tv.setText(indexTui.get(position).getBooktitle());
        // State 0 and state 9 each get their own label. Any other state leaves the label as it
        // was, which on a recycled row is the previous book's text.
        switch (indexTui.get(position).getState()) {
            case 0:
                holder.choice_book_tv1.setText("连载");
                break;

            case 9:
                holder.choice_book_tv1.setText("完结");
                break;
            default:
                break;
        }
        holder.choice_book_tv2.setText(indexTui.get(position).getTclass());
        // Length is shown using integer division into ten-thousands or thousands. For example,
        // 23456 gives 2 with the 万字 suffix, 3500 gives 3 with 千字, and 800 stays 800 with 字.
        if (indexTui.get(position).getBooklength() >= 10000) {
            holder.choice_book_tv3.setText(((indexTui.get(position).getBooklength()) / 10000) + "万字");
        } else if (indexTui.get(position).getBooklength() < 10000 && indexTui.get(position).getBooklength() >= 1000) {
            holder.choice_book_tv3.setText(((indexTui.get(position).getBooklength()) / 1000) + "千字");
        } else {
            holder.choice_book_tv3.setText(indexTui.get(position).getBooklength() + "字");
        }
        // The cover path is appended to a fixed image host, and the placeholder shows until Glide
        // finishes loading.
        Glide.with(context).load("http://res.bookcdn.example/" + indexTui.get(position).getCover()).placeholder(R.mipmap.lc_book_image).into(holder.mChoiceXianmIv);

    }

    @Override
    public int getItemCount() {
        return indexTui.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mLister = listener;
    }

    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyTextView choice_book_tv1, choice_book_tv2, choice_book_tv3, choice_book_introduce_tv, choice_book_author_tv, choice_book_title_tv;
        ImageView mChoiceXianmIv;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View view) {
            super(view);

            choice_book_tv1 = (MyTextView) view.findViewById(R.id.choice_book_tv1);
            choice_book_tv2 = (MyTextView) view.findViewById(R.id.choice_book_tv2);
            choice_book_tv3 = (MyTextView) view.findViewById(R.id.choice_book_tv3);
            choice_book_introduce_tv = (MyTextView) view.findViewById(R.id.choice_book_introduce_tv);
            choice_book_author_tv = (MyTextView) view.findViewById(R.id.choice_book_author_tv);
            choice_book_title_tv = (MyTextView) view.findViewById(R.id.choice_book_title_tv);
            mChoiceXianmIv = (ImageView) view.findViewById(R.id.choice_xianmian_iv);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mLister != null) {
                // Passes the holder's current adapter position so the listener can look up the
                // tapped entry in the same list.
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }
}
