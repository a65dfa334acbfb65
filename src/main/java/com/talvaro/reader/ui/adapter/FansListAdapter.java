/*
 * Shows a list of FansInfo rows in one of two modes fixed at construction. OnCreateViewHolder
 * inflates each row into a FansViewHolder, which looks up its views once. onBindViewHolder then
 * fills the avatar, name, amount and time, and switches the rank-related views on or off by mode
 * and position. Every row is rebound through the same path, so both branches set each visibility
 * they rely on, and a recycled row does not keep another position's state.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.FansInfo;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 粉丝排行列表
 */

public class FansListAdapter extends RecyclerArrayAdapter<FansInfo> {
    /**
     * Mode values compared with fansType in onBindViewHolder; any value other than FANS_TYPE_2
     * takes the plain, non-ranking branch.
     */
    public static int FANS_TYPE_1 = 1;
    public static int FANS_TYPE_2 = 2;

    private Context context;
    /**
     * The constructor always replaces this default with its own argument.
     */
    private int fansType = FANS_TYPE_1;

    public FansListAdapter(Context context, List<FansInfo> objects, int fansType) {
        super(context, objects);
        this.context = context;
        this.fansType = fansType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row use the parent's layout params
        // while RecyclerView adds the view itself.
        return new FansListAdapter.FansViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fans_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FansInfo info = getItem(position);
        // The cast holds only because OnCreateViewHolder here always returns a FansViewHolder.
        FansListAdapter.FansViewHolder dHolder = (FansListAdapter.FansViewHolder) holder;
        // Glide shows the default head image while loading and crops the avatar to a circle.
        Glide.with(context)
                .load(info.getAvatar())
                .placeholder(R.mipmap.lc_default_head_avatar)
                .transform(new CircleCrop())
                .into(dHolder.ivHeadView);

        dHolder.tvNickName.setText(info.getUsername());
        // Appending an empty string turns the amount into text; if it is an int, passing it bare
        // would pick the setText(int resId) overload instead.
        dHolder.tvRewardMoney.setText(info.getAmount() + "");
        dHolder.tvTime.setText(info.getAddTime());

        if (fansType == FANS_TYPE_2) {// 打赏榜
            // Positions 0, 1 and 2 get medal icons, so position 1 shows list_2_icon and the
            // numeric text is hidden.
            if (position <= 2) {// 显示1,2,3icon
                dHolder.ivFansRanking.setVisibility(View.VISIBLE);
                dHolder.tvFansRanking.setVisibility(View.GONE);
                dHolder.ivFansRanking.setImageResource(position == 0 ? R.mipmap.list_1_icon : position == 1 ? R.mipmap.list_2_icon : R.mipmap.list_3_icon);
            } else {
                // INVISIBLE keeps the icon's space reserved while the numeric rank is shown.
                dHolder.ivFansRanking.setVisibility(View.INVISIBLE);
                dHolder.tvFansRanking.setVisibility(View.VISIBLE);
                // Ranks are one-based, so position 3 displays "4".
                dHolder.tvFansRanking.setText((position + 1) + "");
            }
            // In ranking mode the time is replaced by the reward count, and the rank area is
            // shown.
            dHolder.tvTime.setVisibility(View.GONE);
            dHolder.tvRewardCount.setVisibility(View.VISIBLE);
            dHolder.rankingLayout.setVisibility(View.VISIBLE);
        } else {
            // The plain mode hides the whole rank area and both rank views, and shows the time
            // instead.
            dHolder.tvTime.setVisibility(View.VISIBLE);
            dHolder.tvRewardCount.setVisibility(View.GONE);
            dHolder.rankingLayout.setVisibility(View.GONE);
            dHolder.ivFansRanking.setVisibility(View.GONE);
            dHolder.tvFansRanking.setVisibility(View.GONE);
        }
    }

    /**
     * ivVip and tvTopDigset are hidden here and never shown again by this adapter; tvRewardCount
     * starts hidden and only the ranking branch reveals it.
     */
    protected class FansViewHolder extends BaseViewHolder {
        RelativeLayout rankingLayout;
        ImageView ivFansRanking;
        TextView tvFansRanking;
        ImageView ivHeadView;
        TextView tvNickName;
        TextView tvTopDigset;
        ImageView ivVip;
        TextView tvRewardCount;
        TextView tvRewardMoney;
        TextView tvTime;

        public FansViewHolder(View itemView) {
            super(itemView);
            rankingLayout = itemView.findViewById(R.id.rankingLayout);
            ivFansRanking = itemView.findViewById(R.id.ivFansRanking);
            tvFansRanking = itemView.findViewById(R.id.tvFansRanking);
            ivHeadView = itemView.findViewById(R.id.ivHeadView);
            tvNickName = itemView.findViewById(R.id.tvNickName);
            ivVip = itemView.findViewById(R.id.ivVip);
            ivVip.setVisibility(View.GONE);
            tvTopDigset = itemView.findViewById(R.id.tvTopDigset);
            tvTopDigset.setVisibility(View.GONE);
            tvRewardCount = itemView.findViewById(R.id.tvRewardCount);
            tvRewardCount.setVisibility(View.GONE);
            tvRewardMoney = itemView.findViewById(R.id.tvRewardMoney);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
