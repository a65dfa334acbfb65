/*
 * Feeds a GridView of recharge amount tiles from a list of MoneyItem. getView reuses a tile's
 * child views through a holder stored as the view tag. On every call it rebinds the click handler
 * and the tile contents: a highlighted frame, the amount, two optional bonus texts and a
 * first-payment badge. Clicks report only the grid position, so the listener must look the item up
 * itself, for example through getItem.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.MoneyItem;
import com.talvaro.reader.ui.listener.OnItemClickListener;

import java.util.List;

public class RechargeGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MoneyItem> data;
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RechargeGridViewAdapter(Context context, List<MoneyItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no tiles.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A fresh view gets its holder stored as the tag; a recycled convertView already carries
        // one from an earlier call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_recharge, parent, false);
            holder = new ViewHolder();
            holder.rlItemLayout = convertView.findViewById(R.id.rlItemLayout);
            holder.tvRechargeMoney = convertView.findViewById(R.id.tvRechargeMoney);
            holder.tvSendMoney = convertView.findViewById(R.id.tvSendMoney);
            holder.tvLuochenMoney = convertView.findViewById(R.id.tvLuochenMoney);
            holder.tvFirstPay = convertView.findViewById(R.id.payment_amount_item_first_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, not only on inflation, because a recycled view must report its new
        // position rather than the one it was first built for.
        holder.rlItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        MoneyItem mi = (MoneyItem) getItem(position);

        // Either flag alone selects the highlighted frame, so a recommended tile stays framed even
        // while another tile is checked.
        if (mi.isChecked() || mi.isRecommend()) { // 设置选中框
            holder.rlItemLayout.setBackgroundResource(R.drawable.payment_amount_pre);
        } else {
            holder.rlItemLayout.setBackgroundResource(R.drawable.payment_amount_normal);
        }
        // 按钮金额
        holder.tvRechargeMoney.setText(mi.getValue());
        // 爆币赠送
        if (!(mi.getCionsTxt().trim().equals(""))) {
            // Both bonus texts are trimmed before the emptiness test, so text made only of
            // whitespace hides its view. Both getters must return non-null for the trim call.
            holder.tvSendMoney.setVisibility(View.VISIBLE);
            holder.tvSendMoney.setText(mi.getCionsTxt());
        } else {
            holder.tvSendMoney.setVisibility(View.GONE);
        }
        if (!(mi.getGiveTxt().trim().equals(""))) {
            holder.tvLuochenMoney.setVisibility(View.VISIBLE);
            holder.tvLuochenMoney.setText(mi.getGiveTxt());
        } else {
            holder.tvLuochenMoney.setVisibility(View.GONE);
        }
        if (mi.isFirstPay()) {
            holder.tvFirstPay.setVisibility(View.VISIBLE);
            String mark = mi.getMark();
            // A null or blank mark falls back to the default first-recharge label.
            if (mark == null || mark.trim().length() == 0){
                mark = "首充";
            }
            holder.tvFirstPay.setText(mark);
        } else {
            holder.tvFirstPay.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout rlItemLayout;
        TextView tvRechargeMoney;
        TextView tvSendMoney;
        TextView tvLuochenMoney;
        TextView tvFirstPay;
    }
}
