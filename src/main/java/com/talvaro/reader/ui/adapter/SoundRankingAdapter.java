/*
 * Draws a ranking list whose row count is the size of soundRankingList, with each row's rank
 * marker chosen from its position. The first three rows show a rank image and later rows a
 * numbered text label. The title, description and author line are fixed strings, the same for
 * every row.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.MyTextView;

import java.util.List;

public class SoundRankingAdapter extends RecyclerView.Adapter<SoundRankingAdapter.SoundRankingViewHolder> {

    /**
     * getItemCount reads its size, and a null list counts as zero rows.
     */
    public List<String> soundRankingList;
    private Context context;

    public SoundRankingAdapter(Context context, List<String> mSoundRankingList) {
        this.context = context;
        this.soundRankingList = mSoundRankingList;
    }

    @NonNull
    @Override
    public SoundRankingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        SoundRankingViewHolder viewHolder = new SoundRankingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sound_ranking_list, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SoundRankingViewHolder holder, int i) {
        //设置书名和作者

        holder.bookTitle.setText("我家媳妇超有钱");
        holder.bookDesc.setText("如果你无法简洁的表达你的想法，那只说 明你还不够了阿尔伯特爱因斯那只说 明你还不够了阿尔伯特爱因斯那只说 明你还不够了阿尔伯特爱因斯那只说 明你还不够了阿尔伯特爱因斯那只说 明你还不够了阿尔伯特爱因斯...");
        holder.bookAuthor.setText("青木 · 现代言情 · 完结 · 158集");
        // Positions 0, 1 and 2 get the first, second and third rank images. From position 3 on,
        // the text shows the position plus one followed by a dot, so position 3 shows 4. and
        // position 9 shows 10.
        if (i<3){
            // Each branch sets the visibility of both the image and the text marker, because a
            // recycled holder may have been showing the other one.
            holder.rankingImg.setVisibility(View.VISIBLE);
            holder.rankingText.setVisibility(View.GONE);
            if (i==0){
                holder.rankingImg.setImageResource(R.mipmap.talvaro_sound_ranking_number_one);
            }else if (i==1){
                holder.rankingImg.setImageResource(R.mipmap.talvaro_sound_ranking_number_two);
            }else {
                holder.rankingImg.setImageResource(R.mipmap.talvaro_sound_ranking_number_three);
            }
        }else {
            holder.rankingImg.setVisibility(View.GONE);
            holder.rankingText.setVisibility(View.VISIBLE);
            holder.rankingText.setText((i + 1)+".");
        }
    }

    @Override
    public int getItemCount() {
        return soundRankingList == null ? 0 : soundRankingList.size();
    }

    class SoundRankingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MyTextView bookTitle;
        MyTextView bookDesc;
        MyTextView bookAuthor;
        ImageView bookCover;
        ImageView rankingImg;
        TextView rankingText;
        RelativeLayout mRelativeLayout;

        /**
         * Finds the row views once per holder and registers the holder as the click listener of
         * the rl_all container.
         */
        public SoundRankingViewHolder(View v) {
            super(v);
            bookTitle = v.findViewById(R.id.tv_book_title);
            bookDesc = v.findViewById(R.id.tv_book_desc);
            bookAuthor = v.findViewById(R.id.tv_book_author);
            bookCover = v.findViewById(R.id.book_cover);
            rankingImg = v.findViewById(R.id.sound_ranking_number_icon);
            rankingText = v.findViewById(R.id.sound_ranking_number_text);
            mRelativeLayout = v.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
