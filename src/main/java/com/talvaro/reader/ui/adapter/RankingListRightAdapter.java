/*
 * Binds a ranked list of books or audio titles to rows. Each row shows the title, intro, author,
 * status, word or episode count, cover and a badge for the top three positions. Each bind reads
 * the item at the row position from the caller's list and picks texts and images by the item's
 * type and by position; type 2 shows the headphone layout and an episode count. The cover is
 * loaded with Glide. Taps on the row's outer layout pass the position to the listener, and getItem
 * lets that listener map the position back to its bean.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.RankListInfoEntity;

import java.util.List;

public class RankingListRightAdapter extends RecyclerView.Adapter<RankingListRightAdapter.MyViewHolder> {
    /**
     * The constructor stores the caller's list reference, so later changes to that list appear
     * once the rows are rebound.
     */
    private List<RankListInfoEntity.DataBean> indexTui;
    private Context context;

    private MyItemClickListener mLister;

    /**
     * No listener is taken here, so rows report taps only after setOnItemClickListener has been
     * called.
     */
    public RankingListRightAdapter(Context context, List<RankListInfoEntity.DataBean> indexTui) {
        this.indexTui = indexTui;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rankinglist_right, parent, false);
        MyViewHolder mvHolder = new MyViewHolder(v);
        return mvHolder;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public RankListInfoEntity.DataBean getItem(int position){
        return indexTui.get(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // With an empty list the item count is also 0, so no row reaches this binding.
        if (indexTui != null && indexTui.size() > 0) {
            holder.rankinglist_right_book_title_tv.setText(indexTui.get(position).getBooktitle());
            holder.rankinglist_right_book_introduce_tv.setText(indexTui.get(position).getIntroduction());
            holder.rankinglist_right_book_author_tv.setText(indexTui.get(position).getAuthor());
            // State 0 shows the ongoing label and state 9 the finished label; no other value sets
            // this text here.
            switch (indexTui.get(position).getState()){
                case 0:
                    holder.rankinglist_right_book_tv2.setText("连载");
                    break;
                case 9:
                    holder.rankinglist_right_book_tv2.setText("完结");
                    break;
            }
            holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getTclass());

            // Type 2 shows the raw length with an episode suffix, e.g. 120 becomes "120集".
            if (indexTui.get(position).getType()==2){
                holder.erjiLayout.setVisibility(View.VISIBLE);
                holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getBooklength()+"集");
            }else {
                holder.erjiLayout.setVisibility(View.GONE);
                // Integer division truncates: 25600 shows "2万字", 3800 shows "3千字", and 950 shows
                // "950字".
                if (indexTui.get(position).getBooklength()>=10000){
                    holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getBooklength()/10000+"万字");
                } else if (indexTui.get(position).getBooklength()<10000 && indexTui.get(position).getBooklength()>=1000){
                    holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getBooklength()/1000+"千字");
                }else {
                    holder.rankinglist_right_book_tv3.setText(indexTui.get(position).getBooklength()+"字");
                }
            }
            // Rows 0, 1 and 2 each show their own badge, and every later row hides all three. A
            // recycled holder therefore never keeps a badge from an earlier position.
            if (position==0){
                holder.ranking_choice_rank.setVisibility(View.VISIBLE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }else if (position==1){
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.VISIBLE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }else if (position==2){
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.VISIBLE);
            }else {
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }



            // Type 2 covers come from the audio resource host and all other types from the book
            // host. The cover path is appended to the host string as it is.
            if (indexTui.get(position).getType()==2){
                Glide.with(AppUtils.getAppContext())
                        .load("https://res.audio.example"+indexTui.get(position).getCover())
                        .placeholder(R.mipmap.lc_book_image)
                        .into(holder.iv_icon);
            }else {
                Glide.with(AppUtils.getAppContext())
                        .load("https://res.books.example"+indexTui.get(position).getCover())
                        .placeholder(R.mipmap.lc_book_image)
                        .into(holder.iv_icon);
            }


        }

    }

    @Override
    public int getItemCount() {

        return indexTui.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rankinglist_right_book_title_tv;
        TextView rankinglist_right_book_introduce_tv;
        TextView rankinglist_right_book_tv2;
        TextView rankinglist_right_book_author_tv;
        TextView rankinglist_right_book_tv3;
        TextView ranking_choice_rank;
        TextView ranking_choice_rank2;
        TextView ranking_choice_rank3;
        ImageView iv_icon;
        RelativeLayout mRelativeLayout;
        LinearLayout erjiLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            rankinglist_right_book_title_tv = itemView.findViewById(R.id.rankinglist_right_book_title_tv);
            rankinglist_right_book_introduce_tv = itemView.findViewById(R.id.rankinglist_right_book_introduce_tv);
            rankinglist_right_book_author_tv = itemView.findViewById(R.id.rankinglist_right_book_author_tv);
            rankinglist_right_book_tv3 = itemView.findViewById(R.id.rankinglist_right_book_tv3);
            rankinglist_right_book_tv2 = itemView.findViewById(R.id.rankinglist_right_book_tv2);
            ranking_choice_rank = itemView.findViewById(R.id.ranking_choice_rank);
            ranking_choice_rank2 = itemView.findViewById(R.id.ranking_choice_rank2);
            ranking_choice_rank3 = itemView.findViewById(R.id.ranking_choice_rank3);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mRelativeLayout = itemView.findViewById(R.id.rl_all);
            erjiLayout = (LinearLayout) itemView.findViewById(R.id.ranking_choice_rank_erji);
            // Clicks are taken from the rl_all layout rather than from the item view itself.
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the rows were bound still
            // receives clicks.
            if (mLister != null) {
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }

    public void setOnItemClickListener(MyItemClickListener mLister) {
        this.mLister = mLister;
    }

    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }


}
