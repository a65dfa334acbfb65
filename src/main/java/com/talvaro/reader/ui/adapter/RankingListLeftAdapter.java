/*
 * Drives a single-selection list of ranking category names taken from a string array. The selected
 * index lives in one int field. onBindViewHolder compares that field with each row's position: the
 * matching row gets a white background and a visible marker, and every other row gets a grey
 * background with the marker gone. Taps on a row's text go to the optional listener along with the
 * row position, and the listener can then call setBackground and have the rows rebound.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.reader.R;

public class RankingListLeftAdapter extends RecyclerView.Adapter<RankingListLeftAdapter.MyViewHolder> {
    private String[] indexTui;
    private Context context;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setBackground is called.
     */
    private int position;
    private MyItemClickListener mLister;

    public RankingListLeftAdapter(Context context, String[] indexTui, MyItemClickListener mLister) {
        this.indexTui = indexTui;
        this.context = context;
        this.mLister = mLister;
    }

    public RankingListLeftAdapter(Context context, String[] indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    /**
     * Only stores the index. Rows already on screen keep their old look until they are bound
     * again.
     */
    public void setBackground(int position){
        this.position=position;
    }
    public int getBackground(){
        return this.position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rankinglist_left__list, parent, false);
        MyViewHolder mvHolder = new MyViewHolder(v);
        return mvHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //设置背景
        if (getBackground()==position){
            holder.ranking_left_tv.setBackgroundResource(R.color.white);
            holder.ranking_color.setVisibility(View.VISIBLE);
        }else {
            holder.ranking_left_tv.setBackgroundResource(R.color.color_f6f7f9);
            holder.ranking_color.setVisibility(View.GONE);
        }
        holder.ranking_left_tv.setText(indexTui[position]);
    }

    @Override
    public int getItemCount() {

        return indexTui.length;
    }
    public void setOnItemClickListener(MyItemClickListener mLister) {
        this.mLister = mLister;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ranking_left_tv;
        TextView ranking_color;

        public MyViewHolder(View itemView) {
            super(itemView);
            ranking_color=itemView.findViewById(R.id.ranking_color);
            ranking_left_tv = itemView.findViewById(R.id.ranking_left_tv);
            // The click listener is attached to the text view, not to the item view itself.
            ranking_left_tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mLister!=null){
                mLister.OnRefreshListener(v,getPosition());
            }
        }
    }
    public interface  MyItemClickListener{
        void OnRefreshListener(View view, int position);
    }


}
