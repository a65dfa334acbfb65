/*
 * Keeps rows in mObjects, and each list-changing method edits it before sending RecyclerView the
 * matching notification. The subclass's OnCreateViewHolder builds each row, and this class then
 * attaches click handlers that read the holder's current adapter position when clicked. Binding
 * passes getItem(position) and the position to the holder. A list given to the two-argument
 * constructor is kept as the backing list, not copied, so both the caller and this adapter see its
 * changes.
 */
package com.talvaro.reader.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over its own list of items. Subclasses build their rows in
 * OnCreateViewHolder; binding hands each row its item through BaseViewHolder.setData.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> mObjects;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        // A null list becomes a new empty ArrayList. A given list is kept itself, so addAll,
        // remove and clear also change the caller's list.
        mObjects = objects == null ? new ArrayList<T>() : objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Clicks are wired here, so subclasses that bind rows themselves still report them.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder = OnCreateViewHolder(parent, viewType);
        // Reads the position at click time, not at creation, because holders are reused and rows
        // move. NO_POSITION, which is returned for a row that is being removed, is ignored.
        viewHolder.itemView.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(position);
            }
        });
        // Because of short-circuiting, the listener runs only when it exists and the position is
        // valid. The click counts as consumed only if the listener also returns true.
        viewHolder.itemView.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            return mItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mItemLongClickListener.onItemLongClick(position);
        });
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    /**
     * Override to have several row kinds; the value reaches OnCreateViewHolder as viewType.
     */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public int getCount() {
        return mObjects.size();
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Returns a copy, so editing the result leaves the adapter unchanged.
     */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /**
     * Even a null collection triggers a full rebind.
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows exactly the given items; the adapter keeps its own copy, so later changes to list do
     * not reach it.
     */
    public void addAllFixed(List<T> list) {
        setAll(list);
    }

    /**
     * Clears before adding, so a null list leaves the adapter empty, and every row is rebound.
     */
    public void setAll(List<T> list) {
        mObjects.clear();
        if (list != null) {
            mObjects.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /**
     * indexOf compares with equals, so only the first equal item is removed; an absent item
     * changes nothing.
     */
    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    /**
     * Example: with 5 items, remove(1) leaves 4 and rebinds rows 1 to 3 (4 - 1 = 3 rows), so
     * shifted holders get their new position through setData. An index out of range throws
     * IndexOutOfBoundsException from List.remove.
     */
    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mObjects.size() - position);
    }

    /**
     * Takes the item out at fromPosition and puts it in at toPosition.
     */
    public void move(int fromPosition, int toPosition) {
        // Example: move(1, 3) on [a, b, c, d] removes b to give [a, c, d], inserts it at 3 to give
        // [a, c, d, b], and rebinds rows 1 to 3. A toPosition one past the new end is still valid
        // here.
        T object = mObjects.remove(fromPosition);
        mObjects.add(toPosition, object);
        notifyItemMoved(fromPosition, toPosition);
        // the rows in between now show other positions: rebind them
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * Receives the adapter position the row had when it was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }
}
