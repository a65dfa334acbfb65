/*
 * Lists stored push messages and opens one when it is tapped. configViews builds the adapter,
 * fills it from the list that CollectionsManager keeps under "pushList", and sets up an empty
 * view; initData then registers this fragment as the item listener. A tap reads the item's type:
 * "0" opens the reader with the item's bid and cid, and "1" opens a web page at the item's value.
 */
package com.talvaro.reader.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.reader.R;
import com.talvaro.reader.manager.CollectionsManager;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.adapter.PushMsgAdapter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

public class PushMessageFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.push_msg_rv)
    MyRecyclerView pushMsgRv;
    @BindView(R.id.empty_view)
    View emptyView;


    private PushMsgAdapter pushMsgAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_push_message;
    }

    @Override
    public void configViews() {
        pushMsgAdapter = new PushMsgAdapter(getActivity());
        pushMsgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        pushMsgRv.setAdapter(pushMsgAdapter);
        pushMsgRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(
                activity, R.color.common_divider_narrow),1, 0, 0));
        pushMsgRv.setHasFixedSize(true);
        // The list is loaded only when the views are configured, so messages stored later appear
        // only after the view is configured again.
        pushMsgAdapter.setAll(CollectionsManager.getInstance().getPushList(getActivity(),"pushList"));
        // The recycler view shows emptyView instead of the list when the adapter has no items; the
        // lines below set its icon and text.
        pushMsgRv.setEmptyView(emptyView);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.empty_iv);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.empty_tv);
        ivEmpty.setBackgroundResource(R.mipmap.wxtxx_icon);
        tvEmpty.setText(R.string.text_none_push_message);
    }

    @Override
    public void initData() {
        pushMsgAdapter.setOnItemClickListener(this);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        String typeStr = pushMsgAdapter.getItem(position).getType();
        if ("0".equals(typeStr)) {
            // The reader receives the item's bid and cid under the keys "BookId" and "BookCid".
            bundle.putString("BookId", pushMsgAdapter.getItem(position).getBid());
            bundle.putString("BookCid", pushMsgAdapter.getItem(position).getCid());
            mContext.baseStartActivity(ReadActivity.class, bundle);
        } else if ("1".equals(typeStr)) {
            bundle.putString("url", pushMsgAdapter.getItem(position).getValue());
            mContext.baseStartActivity(WebH5Activity.class, bundle);
        }
    }
}
