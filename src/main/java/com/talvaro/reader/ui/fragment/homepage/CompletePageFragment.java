/*
 * Home-page tab that fetches a recommendation page through WellChosenPresenter and rebuilds a
 * column of book sections from the reply. initData creates the presenter and loads at once, and
 * pull-to-refresh calls the same onLoadData. The reply arrives in showWellChosen, which stops any
 * refresh spinner and passes the data to updateView. updateView clears the container and adds one
 * HomePageRecommendView per non-empty list, in a fixed order.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.NetworkUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.HomePageRecommendData;
import com.talvaro.reader.bean.HomePageRecommendEntity;
import com.talvaro.reader.bean.RecommendBookInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.WellChosenContract;
import com.talvaro.reader.ui.presenter.WellChosenPresenter;
import com.talvaro.reader.ui.view.HomePageRecommendView;

import java.util.List;

/**
 * description  首页全本界面
 */
public class CompletePageFragment extends BaseFragment<WellChosenPresenter> implements WellChosenContract.View, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.layout_sections)
    LinearLayout layoutSections;

    /**
     * Label prefix handed to every section view; ManitoPageFragment replaces it in configViews.
     */
    protected String pageName = "全本-";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_complete_page;
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
        // The presenter must be set before onLoadData runs, because onLoadData calls mPresenter
        // directly.
        initPresenter(new WellChosenPresenter(this));
        onLoadData();
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a spinner that was left running when the page leaves the screen during a request.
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
        // Offline, nothing is sent, so the spinner is stopped here; online, showWellChosen stops
        // it when the reply arrives.
        if (NetworkUtils.isAvailable(mContext)) {
            mPresenter.getCompletePage(AbsHashParams.getMap());
        } else if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        onLoadData();
    }

    @Override
    public void showWellChosen(BaseEntity entity) {
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        // The cast expects the presenter to deliver a HomePageRecommendEntity; if the data is
        // null, the existing sections stay as they are.
        HomePageRecommendEntity recommendEntity = (HomePageRecommendEntity) entity;
        if (recommendEntity.getData() != null) {
            updateView(recommendEntity.getData());
        }
    }

    /**
     * 每个有书的栏目一块，最多显示六本，"更多"带上整个列表
     */
    public void updateView(HomePageRecommendData data) {
        // Clearing first keeps a refresh from stacking a second copy of every section.
        layoutSections.removeAllViews();
        addSection(data.getJinritj(), R.string.text_recommend_today);
        addSection(data.getXiaobiantj(), R.string.text_recommend_girl_4);
        addSection(data.getHuorecx(), R.string.text_recommend_girl_5);
        addSection(data.getRementj(), R.string.text_recommend_girl_6);
        addSection(data.getXinshutj(), R.string.text_recommend_girl_7);
    }

    private void addSection(List<RecommendBookInfo> list, int titleResId) {
        // A null or empty list adds no section, so the column can end up empty when every list is
        // empty.
        if (list == null || list.size() == 0) {
            return;
        }
        HomePageRecommendView recommendView = new HomePageRecommendView(mContext);
        // Example: for a list of 9 books this shows the first 6, while the next line still gives
        // the view all 9; a list of 4 is shown whole.
        recommendView.setRecommendData(pageName, list.size() > 6 ? list.subList(0, 6) : list, titleResId, 0);
        recommendView.setRecommendBookInfoList(list);
        layoutSections.addView(recommendView);
    }

    @Override
    public void showWellChosenMale(BaseEntity entity) {

    }

    @Override
    public void showWellChosenFemale(BaseEntity entity) {

    }
}
