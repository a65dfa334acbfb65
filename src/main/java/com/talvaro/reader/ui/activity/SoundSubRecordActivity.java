/*
 * Shows a paged list of subscription records, loading more as the user scrolls down. initData and
 * the error view's retry both ask the presenter for page 1, and onLoadMore asks for the next page.
 * The presenter answers through showListData, which saves the reported total and either replaces
 * or extends the adapter's rows. pageIndex and total are shared between the request and response
 * paths. configViews must run before initData, because it creates the presenter that initData
 * calls.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.SoundSubRecordInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.SoundSubscribeRecordAdapter;
import com.talvaro.reader.ui.contract.SoundSubRecordContract;
import com.talvaro.reader.ui.presenter.SoundSubRecordPresenter;
import com.talvaro.reader.ui.view.AutoSubRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

public class SoundSubRecordActivity extends BaseActivity<SoundSubRecordPresenter> implements SoundSubRecordContract.View, OnLoadMoreListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.swipe_target)
    AutoSubRecyclerView swipeTarget;

    private SoundSubscribeRecordAdapter subscribeRecordAdapter;
    /**
     * Page number last requested. It is set to 1 on a first load or retry and raised by
     * onLoadMore; showListData reads it to decide whether to clear the list.
     */
    private int pageIndex;

    /**
     * Record count from the latest response. It stays 0 until the first response arrives, so a
     * load-more before then takes the "no more" branch.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_subcribe);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("听书订阅记录");

        initPresenter(new SoundSubRecordPresenter(this));
        subscribeRecordAdapter = new SoundSubscribeRecordAdapter(this);
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // The last two arguments are 15dp, converted to pixels for the current screen density.
        swipeTarget.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(this, R.color.common_divider_narrow),
                1,
                UIHelper.dip2px(this, 15.0F),
                UIHelper.dip2px(this, 15.0F)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);

        emptyTv.setText("暂无订阅记录");
        // Retry resets pageIndex to 1, so the next showListData clears the old rows instead of
        // appending to them.
        errorTv.setOnClickListener(v -> {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("page", String.valueOf(pageIndex = 1));
            mPresenter.getListData(map);
        });
    }

    @Override
    public void initData() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("page", String.valueOf(pageIndex = 1));
        mPresenter.getListData(map);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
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
    public void onCompleted() {

    }

    @Override
    public void onLoadMore() {
        // More rows are fetched only while fewer are shown than the server total. For example,
        // with total 25 and 20 rows shown after page 1, page 2 is requested.
        if (subscribeRecordAdapter.getCount() < total){
            Map<String, String> map = AbsHashParams.getMap();
            map.put("page", String.valueOf(++pageIndex));
            mPresenter.getListData(map);
        }else {
            // No request is sent here, so no response will reset the footer; it has to be stopped
            // on this branch.
            ToastUtils.showSingleToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a load-more footer that is still running when the screen is paused.
        if (swipeToLoadLayout.isLoadingMore())
            swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showListData(SoundSubRecordInfo books) {
        // The total is overwritten on every response, so the last page received decides whether
        // further load-more requests are sent.
        total = books.getTotal();
        // Page 1 replaces the list, covering both the first load and retry; later pages append to
        // it.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(books.getList());
        swipeTarget.setEmptyView(emptyView);
        // Ends the load-more state for every response, including the page-1 loads that never
        // started it.
        swipeToLoadLayout.setLoadingMore(false);
    }
}
