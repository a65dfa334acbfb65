/*
 * Shows one book's fans as a pull-to-refresh list driven by a presenter. The book id comes from
 * the host activity's intent, and bindEvent posts a refresh request. onRefresh sends bid and iType
 * "1" to the presenter and switches load-more off. Results arrive through showMoreProp, which
 * replaces the adapter rows, and onCompleted, which stops both indicators and shows the empty text
 * when no rows remain. FansRewardFragment reuses all of this and changes only the adapter type and
 * the iType value.
 */
package com.talvaro.reader.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.FansInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.FansListAdapter;
import com.talvaro.reader.ui.contract.FansListContract;
import com.talvaro.reader.ui.presenter.FansListPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

public class FansListFragment extends BaseFragment<FansListPresenter> implements FansListContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tvRewardEmpty)
    TextView tvRewardEmpty;
    /**
     * Shared with FansRewardFragment, which assigns its own adapter in its configViews.
     */
    FansListAdapter fansListAdapter;
    /**
     * Stays at its default when the intent has no BookId extra; onRefresh sends whatever it holds
     * as bid.
     */
    String bookId = "";

    @Override
    public void configViews() {
        initPresenter(new FansListPresenter(mContext, this));
        // The adapter starts with an empty list; FANS_TYPE_2 is the type this list passes, while
        // FansRewardFragment passes FANS_TYPE_1.
        fansListAdapter = new FansListAdapter(mContext, new ArrayList<>(), FansListAdapter.FANS_TYPE_2);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1, UIHelper.dip2px(getActivity(), 15.0F), UIHelper.dip2px(getActivity(), 15.0F)));
        mRecyclerview.setAdapter(fansListAdapter);
        mRecyclerview.setHasFixedSize(true);
        // The empty text stays hidden until onCompleted has a result to check, so it does not show
        // before the first response.
        tvRewardEmpty.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        if (getActivity().getIntent().hasExtra("BookId")) {
            bookId = getActivity().getIntent().getStringExtra("BookId");
        }
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Posting runs the call on a later pass of the main loop, after the layout has been
        // attached.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any running indicator so no spinner stays active while the fragment is paused;
        // onCompleted clears them the same way after a response.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off before each request, so after the first refresh only
        // pull-to-refresh stays active.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // Each refresh takes the base parameter map from AbsHashParams and puts the book id and
        // iType "1" into it.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("iType", "1");
        mPresenter.getMoreProp(map);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showMoreProp(FansInfoEntity entity) {
        // A null or empty result leaves the previous rows on screen; only a non-empty list
        // replaces them, cleared first so rows are not duplicated.
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            fansListAdapter.clear();
            fansListAdapter.addAll(entity.getData());
        }
    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // The empty text is shown or hidden after each request to match the current rows.
        if (fansListAdapter.getCount() <= 0) {
            tvRewardEmpty.setVisibility(View.VISIBLE);
        } else {
            tvRewardEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fans_list;
    }

}
