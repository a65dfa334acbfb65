/*
 * Shows the free-reading page: a timed free-books section with a countdown and a free-books
 * section. initData and pull-to-refresh call onLoadData, which asks WellChosenPresenter for the
 * page only while the network is available. The response arrives in the generic showWellChosen,
 * which stores the data and calls updateView to fill and show both sections. The male and female
 * callbacks of the shared contract are left empty here.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.NetworkUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.FreeRecommendData;
import com.talvaro.reader.bean.FreeRecommendEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.WellChosenContract;
import com.talvaro.reader.ui.presenter.WellChosenPresenter;
import com.talvaro.reader.ui.view.HomePageRecommendView;

/**
 * description  首页推荐界面
 */

public class WellFreePageFragment extends BaseFragment<WellChosenPresenter> implements WellChosenContract.View, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.time_recommend)
    HomePageRecommendView timeRecommend;
    @BindView(R.id.free_recommend)
    HomePageRecommendView freeRecommend;


    /**
     * data holds the last response that had data and is null before that. updateView runs only
     * after it is assigned.
     */
    private FreeRecommendData data;

    @Override
    public void configViews() {
    }

    public void initData() {
        initPresenter(new WellChosenPresenter(this));
        onLoadData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_well_freepage_layout;
    }
    @Override
    public void bindEvent() {
        // Refresh is wired in bindEvent here rather than in configViews, which is empty.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void onLoadData() {
        // When offline, no request is sent and no response will stop the spinner, so it is stopped
        // here directly.
        if (NetworkUtils.isAvailable(mContext)) {
            mPresenter.getFreePage(AbsHashParams.getMap());
        } else if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void showWellChosen(BaseEntity entity) {
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        // The cast expects a FreeRecommendEntity. If getData() is null, the previous data and
        // views stay as they are.
        FreeRecommendEntity freeEntity = (FreeRecommendEntity) entity;
        if (freeEntity.getData() != null) {
            data = freeEntity.getData();
            updateView();
        }
    }

    @Override
    public void onRefresh() {
        onLoadData();
    }

    public void updateView() {
        if (data.getFree() != null) {//限免推荐
            if (data.getFree().getBookList() != null) {
                // remainSeconds arrives as text and is parsed to an int, so "3600" gives 3600.
                // Text that is null or not numeric throws NumberFormatException.
                timeRecommend.setLimitedCountDown(Integer.parseInt(data.getFree().getRemainSeconds()));
                // At most three books are displayed. The full list still goes to
                // setRecommendBookInfoList, so with five books three are shown and all five are
                // passed.
                if (data.getFree().getBookList().size() >= 3) {
                    timeRecommend.setRecommendData("限免-", data.getFree().getBookList().subList(0, 3), R.string.text_recommend_time, 0);
                } else {
                    timeRecommend.setRecommendData("限免-", data.getFree().getBookList(), R.string.text_recommend_time, 0);
                }
                timeRecommend.setRecommendBookInfoList(data.getFree().getBookList());
                timeRecommend.setVisibility(View.VISIBLE);
            }
        }

        if (data.getNewBooks() != null) {//免费岛
            freeRecommend.setDivider();
            // Same rule with a cap of six. Eight books display six and pass all eight.
            if (data.getNewBooks().size() >= 6) {
                freeRecommend.setRecommendData("限免-", data.getNewBooks().subList(0, 6), R.string.text_recommend_free, 0);
            } else {
                freeRecommend.setRecommendData("限免-", data.getNewBooks(), R.string.text_recommend_free, 0);
            }
            freeRecommend.setRecommendBookInfoList(data.getNewBooks());
            freeRecommend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWellChosenMale(BaseEntity entity) {

    }

    @Override
    public void showWellChosenFemale(BaseEntity entity) {

    }

}
