/*
 * Lists episode ranges as selectable chips, each SoundSamllChapterModel labelled startNum-endNum,
 * and highlights the chip whose range contains topIndex. Taps reach itemClickListener with the row
 * index. topIndex is a plain public field, so changing it redraws nothing by itself; the adapter
 * has to be notified so the rows rebind and the highlight moves.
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
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.SoundSamllChapterModel;
import com.talvaro.reader.ui.listener.OnItemClickListener;

import java.util.List;

public class SoundChapterListSmallAdapter extends RecyclerView.Adapter<SoundChapterListSmallAdapter.SoundMoreViewHolder> {


    public List<SoundSamllChapterModel> soundChapterListList;
    private Context context;
    public OnItemClickListener itemClickListener;
    /**
     * Tested against each range in onBindViewHolder. Because it starts at 1, a range that begins
     * at 1 is highlighted before anything else sets the field.
     */
    public int topIndex = 1;    //当前选中的位置
    public SoundChapterListSmallAdapter(Context context, List<SoundSamllChapterModel> mSoundChapterListList) {
        this.context = context;
        this.soundChapterListList = mSoundChapterListList;
    }

    @NonNull
    @Override
    public SoundMoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        SoundMoreViewHolder viewHolder = new SoundMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sound_chapter_small_list, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SoundMoreViewHolder holder, @SuppressLint("RecyclerView") int i) {
        holder.chapterNumTitle.setText(soundChapterListList.get(i).getStartNum()+"-"+soundChapterListList.get(i).getEndNum());
        // The test is half-open: startNum ≤ topIndex < endNum. For a chip with startNum 1 and
        // endNum 51, topIndex values 1 through 50 highlight it and 51 does not.
        if (topIndex>=soundChapterListList.get(i).getStartNum()&&topIndex<soundChapterListList.get(i).getEndNum()){
            // Both branches set the text colour and the background, because holders are reused for
            // other ranges.
            holder.chapterNumTitle.setTextColor(Color.parseColor("#FFFFFF"));
            holder.chapterNumTitle.setBackgroundResource(R.drawable.btn_sound_detail_chapter_small_item_select_bg);
        }else {
            holder.chapterNumTitle.setTextColor(Color.parseColor("#333333"));
            holder.chapterNumTitle.setBackgroundResource(R.drawable.btn_sound_detail_chapter_small_item_normal_bg);
        }
        // Kept for onClick, so a tap reports the index from the latest bind.
        holder.position = i;
    }

    @Override
    public int getItemCount() {
        return soundChapterListList == null ? 0 : soundChapterListList.size();
    }

    class SoundMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView chapterNumTitle;  //数字位置显示的集数
        int position;

        public SoundMoreViewHolder(View v) {
            super(v);
            chapterNumTitle = v.findViewById(R.id.tv_book_detail_chapter_small_num);
            // Only the chip's text view takes taps, not the rest of the item layout.
            chapterNumTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener!=null) {
                itemClickListener.onItemClick(position);
            }
        }
    }

}
