/*
 * Shows a book's reward list by reusing FansListFragment's views, lifecycle and callbacks. Only
 * the adapter type (FANS_TYPE_1) and the iType sent on refresh ("0") differ.
 */
package com.talvaro.reader.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.FansListAdapter;
import com.talvaro.reader.ui.presenter.FansListPresenter;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

public class FansRewardFragment extends FansListFragment {

    @Override
    public void configViews() {
        // Repeats the parent's setup instead of calling super, so the presenter and adapter are
        // created only once; any change to the parent's list setup has to be copied here too.
        initPresenter(new FansListPresenter(mContext, this));
        fansListAdapter = new FansListAdapter(mContext, new ArrayList<>(), FansListAdapter.FANS_TYPE_1);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1, UIHelper.dip2px(getActivity(), 15.0F), UIHelper.dip2px(getActivity(), 15.0F)));
        mRecyclerview.setAdapter(fansListAdapter);
        mRecyclerview.setHasFixedSize(true);
        tvRewardEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        swipeToLoadLayout.setLoadMoreEnabled(false);
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        // iType "0" is the only request value that differs from the parent's refresh, which sends
        // "1".
        map.put("iType", "0");
        mPresenter.getMoreProp(map);
    }
}
