/*
 * Binds a list of operation beans to inflated icon-and-title cells for an AdapterView, reusing
 * recycled cells where it can. setList swaps the whole list and tells the view to redraw.
 */
package com.talvaro.reader.view.recyclerview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.DialogBookOperateBean;

import java.util.List;

/**
 * Cells of the book operation grid in the bookshelf's bottom dialog: an icon over its title.
 */
public class DialogBottomAdapter extends BaseAdapter {

    private final Activity activity;
    private List<DialogBookOperateBean> list;

    public DialogBottomAdapter(Activity activity, List<DialogBookOperateBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setList(List<DialogBookOperateBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or from setList, counts as zero cells instead of
        // failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public DialogBookOperateBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and do not stay with a bean
        // across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered. Both views are set for every position,
        // so a reused cell never keeps the previous bean's icon or title.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_dialog_bottom_adapter, parent, false);
        }
        DialogBookOperateBean bean = getItem(position);
        ((ImageView) convertView.findViewById(R.id.operate_icon_iv)).setImageResource(bean.getIconResId());
        ((TextView) convertView.findViewById(R.id.operate_title_tv)).setText(bean.getTitle());
        return convertView;
    }
}
