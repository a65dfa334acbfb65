package com.talvaro.reader.view.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Row holder of RecyclerArrayAdapter. Subclasses fill the row in setData through the helpers of
 * holder (the holder itself), which look the views up once and keep them.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseViewHolder<T> holder;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layout) {
        this(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        holder = this;
    }

    public void setData(T data, int position) {
    }

    /**
     * The view with this id in the row, or null when the row has none.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setVisible(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageUrl(int id, String url) {
        Glide.with(itemView.getContext()).load(url).into((ImageView) getView(id));
    }

    public void setImageUrl(int id, String url, int placeholder) {
        setImageUrl(itemView.getContext(), id, url, placeholder);
    }

    /**
     * The placeholder shows while loading and when the image cannot be loaded.
     */
    public void setImageUrl(Context context, int id, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into((ImageView) getView(id));
    }

    public void setCircleImageUrl(int id, String url, int placeholder) {
        Glide.with(itemView.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CircleCrop()).into((ImageView) getView(id));
    }

    public void setImageResource(int id, int res) {
        ((ImageView) getView(id)).setImageResource(res);
    }

    /**
     * res is a drawable (or colour) resource set as the view's background.
     */
    public void setBackgroundColorRes(int id, int res) {
        getView(id).setBackgroundResource(res);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
