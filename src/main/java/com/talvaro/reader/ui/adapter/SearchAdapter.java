/*
 * Binds book search results into RecyclerView rows and, when a search keyword is held, marks that
 * keyword in the author, introduction, title and category texts. The keyword comes from the
 * constructor or setSimple and is read on every bind, so a change takes effect once rows are
 * rebound. onBindViewHolder fills each row from the list entry at its position, and getItemCount
 * reports the list size, or zero for a null list. clearData empties the list and refreshes the
 * view. Row taps go through MyViewHolder to the listener set with setOnItemClickListener.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.SearchDetail;
import com.talvaro.reader.ui.view.MyTextView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    /**
     * Search keyword. A null or empty value turns off the keyword marking and shows the category
     * as plain text.
     */
    private String simple;

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getSimple() {
        return simple;
    }

    private Context context;
    private List<SearchDetail> mHotSearchEntity;
    private MyItemClickListener mLister;

    /**
     * Stores the caller's list reference itself, so clearData empties that same list for the
     * caller too.
     */
    public SearchAdapter(Context context, List<SearchDetail> hotSearchEntity,String simple) {
        this.mHotSearchEntity = hotSearchEntity;
        this.context = context;
        this.simple=simple;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
        return holder;
    }
    /**
     * A null list is left alone. Otherwise the list is emptied, and notifyDataSetChanged makes the
     * view redraw with zero rows.
     */
    public void clearData(){
        if(mHotSearchEntity!=null){
            mHotSearchEntity.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null or empty list binds nothing, so get(position) is never called on a missing or
        // empty list.
        if (mHotSearchEntity == null || mHotSearchEntity == null || mHotSearchEntity.size() <= 0) {
            return;
        }
        holder.choice_book_author_tv.setText(mHotSearchEntity.get(position).getAuthor());
        String introduction = mHotSearchEntity.get(position).getIntroduction();
        if (introduction != null) {
            // Removes every "&nbsp" and then every ";;;;" from the introduction. A null
            // introduction skips setting the text.
            introduction = introduction.replaceAll("&nbsp", "").replaceAll(";;;;", "");
            holder.choice_book_introduce_tv.setText(introduction);
        }
        holder.choice_book_title_tv.setText(mHotSearchEntity.get(position).getBooktitle());
        // Highlight the search keyword in red
        if (!TextUtils.isEmpty(simple)) {
            // Author and title are set as plain text first and then passed again with the keyword.
            // The introduction uses its cleaned text, so the marking lines up with what is
            // displayed.
            holder.choice_book_author_tv.setSpecifiedTextsColor(mHotSearchEntity.get(position).getAuthor(), getSimple(), Color.parseColor("#FF0000"));
            if (introduction != null) {
                holder.choice_book_introduce_tv.setSpecifiedTextsColor(introduction, getSimple(), Color.parseColor("#FF0000"));
            }
            holder.choice_book_title_tv.setSpecifiedTextsColor(mHotSearchEntity.get(position).getBooktitle(), getSimple(), Color.parseColor("#FF0000"));
            // The category is not set with setText when a keyword is held, so this call is the
            // only place its text is supplied in that case.
            holder.choice_book_tv2.setSpecifiedTextsColor(mHotSearchEntity.get(position).getTclass(), getSimple(), Color.parseColor("#FF0000"));
        }
        // Any state other than 0 or 9 clears the label, so a recycled row does not keep an earlier
        // book's label.
        switch (mHotSearchEntity.get(position).getState()) {
            case 0:
                holder.choice_book_tv1.setText("连载");
                break;

            case 9:
                holder.choice_book_tv1.setText("完结");
                break;
            default:
                holder.choice_book_tv1.setText("");
                break;
        }
        // Without a keyword, the category is set as plain text instead of through the marking call
        // above.
        if (TextUtils.isEmpty(simple)) {
            holder.choice_book_tv2.setText(mHotSearchEntity.get(position).getTclass());
        }

        // The division truncates. For example, 15999 shows 1 with 万字 and 1999 shows 1 with 千字,
        // while lengths under 1000 are shown whole.
        if (mHotSearchEntity.get(position).getBooklength() >= 10000) {
            holder.choice_book_tv3.setText(((mHotSearchEntity.get(position).getBooklength()) / 10000) + "万字");
        } else if (mHotSearchEntity.get(position).getBooklength() < 10000 && mHotSearchEntity.get(position).getBooklength() >= 1000) {
            holder.choice_book_tv3.setText(((mHotSearchEntity.get(position).getBooklength()) / 1000) + "千字");
        } else {
            holder.choice_book_tv3.setText(mHotSearchEntity.get(position).getBooklength() + "字");
        }
        Glide.with(context).load("http://res.bookcdn.example/" + mHotSearchEntity.get(position).getCover()).placeholder(R.mipmap.lc_book_image).into(holder.mChoiceXianmIv);

    }

    @Override
    public int getItemCount() {
        return mHotSearchEntity!=null?(mHotSearchEntity != null ? mHotSearchEntity.size() : 0):0;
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
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }
}
