/*
 * Lists a book's chapters in a swipe-menu RecyclerView, grouping them under volume headers and
 * highlighting the current chapter. setChaptersList fills the internal list, and compareSort can
 * reorder it in place. setChapterId marks the highlighted chapter and returns its index, so the
 * caller can scroll to it. onBindViewHolder shows a volume header only where the volume title
 * changes, and tags each row view with one of three sticky constants. Clicks travel from
 * DefaultViewHolder to the listener that was set when the holder was created.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.ui.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CatalogRecyclerViewMenuAdapter extends SwipeMenuAdapter<CatalogRecyclerViewMenuAdapter.DefaultViewHolder> {

    private List<Chapters> chaptersList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    protected int chapterId;
    protected String bookId;

    public CatalogRecyclerViewMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The adapter keeps its own list and copies the given chapters into it. A null or empty
     * argument leaves the previous chapters in place, but a refresh is still issued.
     */
    public void setChaptersList(List<Chapters> chaptersList) {
        if (this.chaptersList == null) {
            this.chaptersList = new ArrayList<>();
        }

        if (chaptersList != null && chaptersList.size() > 0) {
            this.chaptersList.clear();
            this.chaptersList.addAll(chaptersList);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when pos is at or past the end, or when no list has been
     * set.
     */
    public Chapters getItem(int pos) {
        if (this.chaptersList != null && this.chaptersList.size() > pos) {

            return this.chaptersList.get(pos);
        }

        return null;
    }

    public List<Chapters> getChaptersList() {
        return chaptersList;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    /**
     * These values are stored as the row view's tag in onBindViewHolder: the first row, a row that
     * starts a new volume, or a row inside the current volume.
     */
    public final static int FIRST_STICKY_VIEW = 1;
    public final static int HAS_STICKY_VIEW = 2;
    public final static int NONE_STICKY_VIEW = 3;

    /**
     * Stores the id used for highlighting and returns the index of the first chapter with that id.
     * If no chapter matches, it returns 0. For example, ids [7, 9, 12] with chapterId 9 return 1.
     * It does not refresh rows, so a change in highlighting shows only after the next bind.
     */
    public int setChapterId(int chapterId) {
        this.chapterId = chapterId;

        if (this.chaptersList != null && this.chaptersList.size() > 0) {
            for (int i = 0; i < this.chaptersList.size(); i++) {
                if (chapterId == this.chaptersList.get(i).getId()) {

                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Sorts the stored list in place by getOrders, ascending unless isReverse is true. For
     * example, orders 1, 2, 3 become 3, 2, 1. Positions passed to getItem and returned by
     * setChapterId follow the new order.
     */
    public void compareSort(final boolean isReverse) {
        if (this.chaptersList != null && this.chaptersList.size() > 0) {

            Collections.sort(this.chaptersList, new Comparator<Chapters>() {
                @Override
                public int compare(Chapters o1, Chapters o2) {
                    Integer orders1 = o1.getOrders();
                    Integer orders2 = o2.getOrders();
                    if (isReverse) {

                        return orders2.compareTo(orders1);
                    }

                    return orders1.compareTo(orders2);
                }
            });
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        viewHolder.mOnItemClickListener = this.mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {

        Chapters item = this.chaptersList.get(position);
        holder.setTvCatalogTitle(item.getTitle());
        // VIP chapters get an empty type label. All other chapters show the
        // text_chapter_is_not_vip string.
        String catalogType = item.isVip() ? "" : mContext.getString(R.string.text_chapter_is_not_vip);
        holder.setTvCatalogType(catalogType);
        if (this.chapterId == item.getId()) {
            holder.setTvCatalogTitleColor(mContext.getResources().getColor(R.color.color_29ada3));
        } else {
            holder.setTvCatalogTitleColor(mContext.getResources().getColor(R.color.color_424242));
        }
        // A header appears on the first row and wherever the volume title differs from the
        // previous row's title, using TextUtils.equals so that null titles compare as equal. The
        // header must be set explicitly on every bind because holders are reused.
        if (position == 0) {
            holder.getTvHeaderView().setVisibility(View.VISIBLE);
            holder.setTvHeaderView(item.getVolumeTitle());
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            if (!TextUtils.equals(item.getVolumeTitle(), this.chaptersList.get(position - 1).getVolumeTitle())) {
                holder.getTvHeaderView().setVisibility(View.VISIBLE);
                holder.setTvHeaderView(item.getVolumeTitle());
                holder.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                holder.getTvHeaderView().setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }

        }

        // Every row carries its volume title as its content description, including rows whose
        // header is hidden.
        holder.itemView.setContentDescription(item.getVolumeTitle());
    }

    @Override
    public int getItemCount() {
        return this.chaptersList == null ? 0 : this.chaptersList.size();
    }


    /**
     * The view holder keeps the title, type and header views so they are looked up only once, when
     * the holder is created, and are not searched for on every bind.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvHeaderView;
        RelativeLayout relativeLayout;
        /**
         * Copied from the adapter in onCompatCreateViewHolder. Holders created before
         * setOnItemClickListener is called keep the earlier value.
         */
        OnItemClickListener mOnItemClickListener;
        TextView tvCatalogTitle;
        TextView tvCatalogType;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvHeaderView = (TextView) itemView.findViewById(R.id.tv_header_view);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tvCatalogTitle = (TextView) itemView.findViewById(R.id.tvCatalogTitle);
            tvCatalogType = (TextView) itemView.findViewById(R.id.tvCatalogType);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String text) {
            this.tvHeaderView.setText(text);
        }

        public void setTvCatalogTitle(String text) {
            this.tvCatalogTitle.setText(text);
        }

        public void setTvCatalogTitleColor(int resid) {
            this.tvCatalogTitle.setTextColor(resid);
        }

        public void setTvCatalogType(String text) {
            this.tvCatalogType.setText(text);
        }

        /**
         * Reports getAdapterPosition, the holder's current position in the adapter, rather than
         * the position it was last bound with.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }

    }
}
