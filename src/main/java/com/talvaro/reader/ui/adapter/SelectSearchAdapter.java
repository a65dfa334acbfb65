/*
 * Shows the first three books from a hot-search response in RecyclerView rows, using the shared
 * choice-list layout. The adapter keeps the whole HotSearchEntity and reaches each book through
 * getData().getBook() on every bind. getItemCount fixes the row count, and onBindViewHolder guards
 * against missing data or a shorter book list. Taps on a row's outer layout reach the listener set
 * with setOnItemClickListener, carrying the row position.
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
import com.talvaro.reader.bean.HotSearchEntity;
import com.talvaro.reader.ui.view.MyTextView;

public class SelectSearchAdapter extends RecyclerView.Adapter<SelectSearchAdapter.MyViewHolder> {
    private Context context;
    private HotSearchEntity mHotSearchEntity;
    private MyItemClickListener mLister;

    /**
     * Stores the response object as given. It may be null, since onBindViewHolder checks for that
     * before reading it.
     */
    public SelectSearchAdapter(Context context, HotSearchEntity hotSearchEntity) {
        this.mHotSearchEntity = hotSearchEntity;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any null step in the response chain, or a position at or past the book count, returns
        // before touching the holder. For example, with two books, position 2 of the three rows
        // binds nothing and keeps whatever the inflated or recycled row already holds.
        if (mHotSearchEntity == null || mHotSearchEntity.getData() == null || mHotSearchEntity.getData().getBook() == null || mHotSearchEntity.getData().getBook().size() <= position) {
            return;
        }
        holder.choice_book_author_tv.setText(mHotSearchEntity.getData().getBook().get(position).getAuthor());
        if (mHotSearchEntity.getData().getBook().get(position).getIntroduction() != null) {
            // Removes every "&nbsp" and then every ";;;;" from the introduction. A null
            // introduction skips setting the text.
            holder.choice_book_introduce_tv.setText(mHotSearchEntity.getData().getBook().get(position).getIntroduction().replaceAll("&nbsp", "").replaceAll(";;;;", ""));
        }
        holder.choice_book_title_tv.setText(mHotSearchEntity.getData().getBook().get(position).getBooktitle());
        // State 0 and state 9 each set a label. Other states leave the label unchanged.
        switch (mHotSearchEntity.getData().getBook().get(position).getState()) {
            case 0:
                holder.choice_book_tv1.setText("连载");
                break;

            case 9:
                holder.choice_book_tv1.setText("完结");
                break;
            default:
                break;
        }
        holder.choice_book_tv2.setText(mHotSearchEntity.getData().getBook().get(position).getTclass());
        // Integer division picks the unit. For example, 45000 gives 4 with 万字, 4500 gives 4 with
        // 千字, and 450 is shown as 450 with 字.
        if (mHotSearchEntity.getData().getBook().get(position).getBooklength() >= 10000) {
            holder.choice_book_tv3.setText(((mHotSearchEntity.getData().getBook().get(position).getBooklength()) / 10000) + "万字");
        } else if (mHotSearchEntity.getData().getBook().get(position).getBooklength() < 10000 && mHotSearchEntity.getData().getBook().get(position).getBooklength() >= 1000) {
            holder.choice_book_tv3.setText(((mHotSearchEntity.getData().getBook().get(position).getBooklength()) / 1000) + "千字");
        } else {
            holder.choice_book_tv3.setText(mHotSearchEntity.getData().getBook().get(position).getBooklength() + "字");
        }
        // The cover path is joined to a fixed image host, and the bundled book image shows until
        // loading completes.
        Glide.with(context).load("http://res.bookcdn.example/" + mHotSearchEntity.getData().getBook().get(position).getCover()).placeholder(R.mipmap.lc_book_image).into(holder.mChoiceXianmIv);


    }

    // Always shows three entries
    @Override
    public int getItemCount() {
        return 3;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mLister = listener;
    }

    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }

    /**
     * Looks up each row's views once at creation and makes the whole outer layout clickable
     * through onClick.
     */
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
                // The row index matches the index into the book list, since the adapter adds no
                // other rows.
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }
}
