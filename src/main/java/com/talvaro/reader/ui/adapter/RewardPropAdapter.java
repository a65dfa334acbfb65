package com.talvaro.reader.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.PropInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts (props) for the author with their prices, in a grid; the chosen one shows selected.
 * The reader's reward sheet and the consume dialog's reward tab both show it.
 */
public class RewardPropAdapter extends BaseAdapter {

    private final List<PropInfo> props = new ArrayList<>();
    private int selected = -1;

    /**
     * The new gifts; the choice stays while it is still one of them.
     */
    public void setProps(List<PropInfo> list) {
        PropInfo chosen = getSelected();
        props.clear();
        if (list != null) {
            props.addAll(list);
        }
        selected = -1;
        for (int i = 0; chosen != null && i < props.size(); i++) {
            if (props.get(i).getId() == chosen.getId()) {
                selected = i;
            }
        }
        notifyDataSetChanged();
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * The chosen gift, or null when none is.
     */
    public PropInfo getSelected() {
        return selected < 0 || selected >= props.size() ? null : props.get(selected);
    }

    @Override
    public int getCount() {
        return props.size();
    }

    @Override
    public PropInfo getItem(int position) {
        return props.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_author_prop, parent, false);
        }
        PropInfo prop = getItem(position);
        ((TextView) convertView.findViewById(R.id.reward_prop_name_tv)).setText(prop.getName());
        ((TextView) convertView.findViewById(R.id.reward_prop_price_tv)).setText(parent.getContext()
                .getString(R.string.text_reward_luochen_money, String.valueOf(prop.getPrice())));
        convertView.setSelected(position == selected);
        return convertView;
    }
}
