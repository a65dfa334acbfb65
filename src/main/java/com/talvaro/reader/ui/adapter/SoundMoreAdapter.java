/*
 * Binds a list of SoundMoreBookInfo into rows showing a cover, title, introduction and one summary
 * line, and passes row taps to clickListener. Covers load through Glide with a placeholder: a
 * value that is already an http address loads directly, and anything else gets a resource host
 * prefix. The list is held by reference, so the caller's changes need a notify call before they
 * show.
 */
package com.talvaro.reader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.SoundMoreBookInfo;
import com.talvaro.reader.ui.view.MyTextView;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

public class SoundMoreAdapter extends RecyclerView.Adapter<SoundMoreAdapter.SoundMoreViewHolder> {

    public ArrayList<SoundMoreBookInfo> soundMoreList;
    private Context context;
    /**
     * Typed as RecyclerArrayAdapter's listener even though this class extends
     * RecyclerView.Adapter. While it is null, taps are ignored.
     */
    public RecyclerArrayAdapter.OnItemClickListener clickListener;

    public SoundMoreAdapter(Context context, ArrayList<SoundMoreBookInfo> mSoundMoreList) {
        this.context = context;
        this.soundMoreList = mSoundMoreList;
    }

    @NonNull
    @Override
    public SoundMoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        SoundMoreViewHolder viewHolder = new SoundMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sound_more_list, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SoundMoreViewHolder holder, @SuppressLint("RecyclerView") int i) {
        SoundMoreBookInfo  info = soundMoreList.get(i);
        //封面：完整地址直接加载，否则拼接资源域名
        if (info.getCover().startsWith("http")){
            Glide.with(context)
                    .load(info.getCover())
                    .placeholder(R.mipmap.lc_book_image)
                    .into(holder.bookCover);
        }else {
            Glide.with(context)
                    .load("https://res.example"+info.getCover())
                    .placeholder(R.mipmap.lc_book_image)
                    .into(holder.bookCover);
        }
        //设置书名和作者
        holder.bookTitle.setText(info.getBooktitle());
        holder.bookDesc.setText(info.getIntroduction());
        // Joins author, category, status and episode count with middle dots. State 9 reads 完结 and
        // any other value reads 连载; for example, author A, class 言情, state 9 and 12 chapters gives
        // A · 言情 · 完结 · 12集.
        holder.bookAuthor.setText(info.getAuthor() + " · " + info.getTclass() + " · " + (info.getState()==9?"完结" :"连载") + " · " + info.getChapterCount()+ "集");
        // Read by onClick, so a tap reports the index from the latest bind.
        holder.position = i;
    }

    @Override
    public int getItemCount() {
        return soundMoreList == null ? 0 : soundMoreList.size();
    }

    class SoundMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MyTextView bookTitle;
        public MyTextView bookDesc;
        public MyTextView bookAuthor;
        public ImageView bookCover;
        public int position;
        public RelativeLayout mRelativeLayout;


        /**
         * Only the rl_all container is wired for clicks, and each tap is forwarded with the stored
         * position.
         */
        public SoundMoreViewHolder(View v) {
            super(v);
            bookTitle = v.findViewById(R.id.tv_book_title);
            bookDesc = v.findViewById(R.id.tv_book_desc);
            bookAuthor = v.findViewById(R.id.tv_book_author);
            bookCover = v.findViewById(R.id.book_cover);
            mRelativeLayout = v.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener!=null) {
                clickListener.onItemClick(position);
            }
        }
    }
}
