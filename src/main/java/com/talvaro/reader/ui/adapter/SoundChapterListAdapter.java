/*
 * Shows the episodes of an audio book as a list, one SoundChapterInfo per row, and reports row
 * taps through the public itemClickListener. onBindViewHolder picks each row's look from the
 * item's flags: is_vip and have_bought choose the pay badge, isPlay swaps the episode number for a
 * Glide-loaded icon, and isPause picks which icon that is. The list is held by reference, so
 * callers that change items or flags must notify the adapter before the rows redraw.
 */
package com.talvaro.reader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvaro.reader.R;
import com.talvaro.reader.ReaderApplication;
import com.talvaro.reader.bean.SoundChapterInfo;
import com.talvaro.reader.ui.listener.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SoundChapterListAdapter extends RecyclerView.Adapter<SoundChapterListAdapter.SoundMoreViewHolder> {


    /**
     * This is the caller's list itself, held by reference. getItemCount treats a null list as
     * empty.
     */
    public List<SoundChapterInfo> soundChapterListList;
    private Context context;
    /**
     * Optional. While it is null, taps are silently dropped.
     */
    public OnItemClickListener itemClickListener;

    public SoundChapterListAdapter(Context context, List<SoundChapterInfo> mSoundChapterListList) {
        this.context = context;
        this.soundChapterListList = mSoundChapterListList;
    }

    @NonNull
    @Override
    public SoundMoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        SoundMoreViewHolder viewHolder = new SoundMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sound_chapter_list, viewGroup, false));
        return viewHolder;
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull SoundMoreViewHolder holder, @SuppressLint("RecyclerView") int i) {
        SoundChapterInfo info = soundChapterListList.get(i);

        holder.chapterTitle.setText(info.getTitle());
        // getDuration is read as whole seconds and turned into a clock string by timeFormat.
        holder.chapterTime.setText("时长：" + timeFormat(info.getDuration()));
        //设置是否购买VIP
        if (info.getIs_vip()==1){
            holder.payFlag.setVisibility(View.VISIBLE);
            if (info.getHave_bought()==1){
                holder.payFlag.setImageResource(R.mipmap.talvaro_sound_detail_icon_ffxzwc);
            }else {
                holder.payFlag.setImageResource(R.mipmap.talvaro_sound_detail_icon_ffxz);
            }
        }else {
            holder.payFlag.setVisibility(View.INVISIBLE);
        }

        //该集在播放或者暂停显示的
        if (info.isPlay()){
            // Both the playing and the idle branch set the title colour, icon, number and
            // percentage views, because a recycled holder may still carry the other state from an
            // earlier row.
            holder.chapterTitle.setTextColor(Color.parseColor("#29ADA3"));
            holder.startIocn.setVisibility(View.VISIBLE);
            holder.chapterNumber.setVisibility(View.GONE);
            if (info.getPlaySecond() > 0){
                // The value is printed as a number followed by a percent sign; for example, 45
                // gives 已播放：45%. Zero or a negative value clears the text.
                holder.playPercentage.setText(String.format("已播放：%d",info.getPlaySecond()) + "%");
            }else {
                holder.playPercentage.setText("");
            }
            //判断是否在暂停或者播放
            if (info.isPause()){
                //显示暂停
                Glide.with(ReaderApplication.getsInstance())
                        .load(R.mipmap.talvaro_sound_pause)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.startIocn);
            }else {
                //显示播放
                Glide.with(ReaderApplication.getsInstance())
                        .load(R.drawable.talvaro_sound_play)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.startIocn);
            }
        }else {
            //显示数字
            holder.chapterTitle.setTextColor(Color.parseColor("#333333"));
            holder.startIocn.setVisibility(View.GONE);
            holder.chapterNumber.setVisibility(View.VISIBLE);
            holder.playPercentage.setText("");
        }
        // The episode number is written in both states, including when it is hidden behind the
        // play icon.
        holder.chapterNumber.setText(String.valueOf(info.getOrders()));

        // Stored so onClick can report the index. It is the index from the latest bind, so after
        // items are inserted or removed the adapter must be notified before taps report current
        // indices.
        holder.position = i;
    }

    /**
     * Formats a number of seconds as mm:ss below one hour and as HH:mm:ss from one hour on. For
     * example, 125 gives 02:05 and 3725 gives 01:02:05.
     */
    private String timeFormat(int duration) {
        SimpleDateFormat formatter;
        if (duration < 3600){
            formatter = new SimpleDateFormat("mm:ss");
        }else {
            formatter = new SimpleDateFormat("HH:mm:ss");
        }
        // Shifting the epoch milliseconds back by the default zone's raw offset makes the
        // formatter, which works in that zone, print the elapsed time counted from midnight.
        // duration * 1000 is int arithmetic, so it stays in range only up to 2147483 seconds.
        Date date = new Date(duration * 1000 - TimeZone.getDefault().getRawOffset());
        return formatter.format(date);
    }

    @Override
    public int getItemCount() {
        return soundChapterListList == null ? 0 : soundChapterListList.size();
    }

    /**
     * Looks up the row views once per holder. Taps on the whole-row container go to
     * itemClickListener with the last bound position.
     */
    class SoundMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView chapterNumber;  //数字位置显示的集数
        TextView chapterTitle;  //章节名
        TextView chapterTime; //时长
        TextView playFinish;     //播放完成
        TextView playPercentage;   //已经播放百分比
        ImageView startIocn;  //开始按钮
        ImageView payFlag;   //付费的icon标识
        int position;
        RelativeLayout mRelativeLayout;

        public SoundMoreViewHolder(View v) {
            super(v);
            chapterNumber = v.findViewById(R.id.tv_chapter_number);
            chapterTitle = v.findViewById(R.id.tv_chapter_title);
            chapterTime = v.findViewById(R.id.tv_chapter_length);
            playFinish = v.findViewById(R.id.tv_book_play_finish);
            playPercentage = v.findViewById(R.id.tv_book_play_percentage);
            startIocn = v.findViewById(R.id.icon_chapter_status);
            payFlag = v.findViewById(R.id.icon_chapter_pay);
            mRelativeLayout = v.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener!=null) {
                itemClickListener.onItemClick(position);
            }
        }
    }

}
