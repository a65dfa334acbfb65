/*
 * Ranking screen with a left list of board names and a right list of books for the chosen board,
 * plus pull-to-refresh and paged loading. Every request goes through mPresenter.getTopList with
 * pageSize, pageIndex, type (possType) and oid (pos), and the reply comes back through
 * getTopList(RankListInfoEntity). Choosing a board sets possType and rebuilds the period options
 * offered by the choice icon's popup, and choosing a period sets pos. pageIndex, possType and pos
 * are shared by the initial load, board clicks, period clicks, refresh and load-more.
 */
package com.talvaro.reader.ui.fragment;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.base.BaseFragment;
import com.talvaro.reader.bean.RankListInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.SelectSearchActivity;
import com.talvaro.reader.ui.adapter.RankingListLeftAdapter;
import com.talvaro.reader.ui.adapter.RankingListRightAdapter;
import com.talvaro.reader.ui.contract.RanklistContract;
import com.talvaro.reader.ui.presenter.RankListPresenter;
import com.talvaro.reader.utils.NetworkUtils;
import com.talvaro.reader.utils.UIHelper;
import com.talvaro.reader.view.popupwindow.OnPopupWindowClickListener;
import com.talvaro.reader.view.popupwindow.PopupWindowModel;
import com.talvaro.reader.view.popupwindow.PopupWindowView;
import com.talvaro.reader.view.recyclerview.MyRecyclerview;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 排行榜页面
 * </pre>
 */

public class RankListFragment extends BaseFragment<RankListPresenter> implements RanklistContract.View, OnLoadMoreListener, OnRefreshListener {


    /**
     * Created on the first tap of the choice icon and reused on later taps.
     */
    private PopupWindowView popupWindowView;

    @Bind(R.id.ranklist_tv_recycle)
    MyRecyclerview mRanklistTvRecycle;
    @Bind(R.id.swipe_target)
    MyRecyclerview mRanklistIvRecycle;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.status_bar)
    View mStatusBar;
    @Bind(R.id.ranking_list_search)
    ImageView mRankingListSearch;
    @Bind(R.id.ranking_choice_iv)
    ImageView mRankingChoiceIv;

    private RankingListLeftAdapter mRankingListLeftAdapter;
    private RankingListRightAdapter mRankingListRightAdapter;
    private RankListInfoEntity mRankListInfo;
    /**
     * Backing list shared with the right adapter; it is cleared and refilled in place, so the
     * adapter shows changes after notifyDataSetChanged.
     */
    private List<RankListInfoEntity.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Array index matches the positions 0 to 7 handled by the left list's click switch.
     */
    private String[] rankLists = {"畅销榜", "人气榜", "推荐榜", "收藏榜", "月票榜", "打赏榜", "完本榜", "免费榜"};
    private RankListPresenter mPresenter;
    private List<PopupWindowModel> popupWindowModels;
    private int pageSize = 20;
    /**
     * One-based page counter: reset to 1 for a fresh list and pre-incremented by onLoadMore.
     */
    private int pageIndex = 1;
    /**
     * Sent as "oid"; it holds the model key of the chosen period. The default 0 matches the week
     * entry (key 0) in the initial popup list.
     */
    private int pos ;
    private int poss = -1;
    /**
     * Sent as "type"; the starting value 1 equals board 0's code, so the first load shows the
     * first board.
     */
    private int possType = 1;
    private int bindType = -1;

    public static RankListFragment newInstance() {
        return new RankListFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rankinglist;
    }

    @Override
    public void configViews() {
        // Sizes the spacer view to the system status bar height so content starts below it.
        ViewGroup.LayoutParams linearParams = mStatusBar.getLayoutParams();
        linearParams.height = UIHelper.getStatusHeight(getActivity());
        mStatusBar.setLayoutParams(linearParams);

        mPresenter = new RankListPresenter(this);
        initPresenter(mPresenter);

        Map<String, String> map = AbsHashParams.getMap();
        map.put("pageSize",""+pageSize);
        // The assignment inside the expression both resets the shared counter and sends "1", so a
        // later load-more asks for page 2.
        map.put("pageIndex",""+(pageIndex=1));
        if(possType != -1){
            map.put("type",""+possType);
        }
        map.put("oid",String.valueOf(pos));
        mPresenter.getTopList(map);

        mRankingListRightAdapter = new RankingListRightAdapter(getActivity(), mDataBeanList);
        mRanklistIvRecycle.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity,
                R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(getActivity(), 15)));
        mRanklistIvRecycle.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRanklistIvRecycle.setAdapter(mRankingListRightAdapter);
        mRanklistIvRecycle.setHasFixedSize(true);
        // Opens book details for the tapped row, passing the book id as a string under "BookId".
        mRankingListRightAdapter.setOnItemClickListener(new RankingListRightAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                // A board or period switch clears the list before new data arrives, so this check
                // skips taps on an empty list.
                if(mDataBeanList!=null&&mDataBeanList.size()>0){
                    bundle.putString("BookId", mDataBeanList.get(position).getId()+"");
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Same three periods (keys 0, 3, 4) as board 0 offers, matching the starting possType of
        // 1.
        popupWindowModels = new ArrayList<>();
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));

        mRankingListLeftAdapter = new RankingListLeftAdapter(getActivity(), rankLists);
        mRanklistTvRecycle.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity,
                R.color.common_divider_narrow), 1, 0, UIHelper.dip2px(getActivity(), 15)));
        mRanklistTvRecycle.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRanklistTvRecycle.setAdapter(mRankingListLeftAdapter);
        mRanklistTvRecycle.setHasFixedSize(true);
        mRankingListLeftAdapter.setOnItemClickListener(new RankingListLeftAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                poss = position;
                // Each case maps a left-list position to a type code and to the periods that board
                // offers. For example, position 4 gives type 2 with only the month period (key 3).
                switch (position) {
                    case 0:
                        bindType = 0;
                        possType = 1;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 1:
                        bindType = 1;
                        possType = 8;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 2:
                        bindType = 2;
                        possType = 3;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 3:
                        bindType = 3;
                        possType = 7;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 4:
                        bindType = 4;
                        possType = 2;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        break;
                    case 5:
                        bindType = 5;
                        possType = 6;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 6:
                        bindType = 6;
                        possType = 4;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 7:
                        bindType = 7;
                        possType = 5;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    // Any other position leaves possType and the period list as they were, so the
                    // request reuses the previous board's settings.
                    default:
                        break;
                }
                // Old rows are removed before the new request, and the right adapter is told at
                // the end of this handler.
                mDataBeanList.clear();
                Map<String, String> map = AbsHashParams.getMap();
                map.put("pageSize",""+pageSize);
                map.put("pageIndex",""+(pageIndex=1));
                if(possType != -1){
                    map.put("type",""+possType);
                }
                // pos is reset on board changes, so the new board is asked for with its first
                // period.
                pos = popupWindowModels.get(0).getModelKey();
                // Example: board 3 offers only the all period, so oid becomes 4.
                map.put("oid",String.valueOf(pos));
                mPresenter.getTopList(map);
                mRankingListLeftAdapter.setBackground(position);
                mRankingListLeftAdapter.notifyDataSetChanged();
                mRankingListRightAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void bindEvent() {
        // Only the refresh listener is set here. The load-more listener is attached in getTopList
        // once a reply arrives, so paging cannot start before any data exists.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // One-time fallback: if the layout is still refreshing 10000 ms after bindEvent, both
        // indicators are stopped. It does not re-arm for later refreshes. The null check covers
        // the field being cleared by unbind.
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setLoadingMore(false);
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }
        }, 10000);
    }

    @Override
    public <T> void onSuccess(T result, int code) {
    }

    @Override
    public void getTopList(RankListInfoEntity result) {
        // Attached on every reply, which enables load-more from the first response on.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setRefreshing(false);
        if(pageIndex <= 1){
            mRankListInfo = result;
            mDataBeanList.clear();
            if(result.getData() != null){
                mDataBeanList.addAll(result.getData());
            }
        }else {
            mRankListInfo = result;
            if(result.getData() != null){
                mDataBeanList.addAll(result.getData());
            }
        }
        mRankingListRightAdapter.notifyDataSetChanged();
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a showing load-more indicator on pause. The request itself is not touched here.
        if(mSwipeToLoadLayout.isLoadingMore()){
            mSwipeToLoadLayout.setLoadingMore(false);
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the inflated view.
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why the delayed runnable in bindEvent checks for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("pageSize",""+pageSize);
        map.put("pageIndex",""+(++pageIndex));
        if(possType != -1){
            map.put("type",""+possType);
        }
        map.put("oid",String.valueOf(pos));
        mPresenter.getTopList(map);
    }

    @RequiresApi(api = 23)
    @OnClick({R.id.ranking_list_search, R.id.ranking_choice_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ranking_list_search:
                mContext.baseStartActivity(SelectSearchActivity.class, new Bundle());
                break;
            case R.id.ranking_choice_iv:
                // The popup is built once and then re-initialised on each tap with the current
                // board's period list.
                if (popupWindowView == null) {
                    popupWindowView = new PopupWindowView(activity);
                }
                // Height and background follow the option count: 1 option gives 55 dp, 2 give 96
                // dp and 3 give 135 dp, all 122 dp wide. The period lists built in this class
                // always hold 1 to 3 entries.
                if (popupWindowModels.size() == 1) {
                    popupWindowView.initView(UIHelper.dip2px(activity, 122), UIHelper.dip2px(activity, 55),
                            UIHelper.dip2px(activity, -1), R.mipmap.gdtk_icon, popupWindowModels);
                    // Hands the current oid to the popup before it is shown.
                    popupWindowView.setPos(pos);
                    popupWindowView.setxOff(UIHelper.dip2px(activity, 11));
                } else if (popupWindowModels.size() == 2) {
                    popupWindowView.initView(UIHelper.dip2px(activity, 122), UIHelper.dip2px(activity, 96),
                            UIHelper.dip2px(activity, -1), R.mipmap.dtk_icon, popupWindowModels);
                    popupWindowView.setxOff(UIHelper.dip2px(activity, 10));
                    popupWindowView.setPos(pos);
                } else if (popupWindowModels.size() == 3) {
                    popupWindowView.initView(UIHelper.dip2px(activity, 122), UIHelper.dip2px(activity, 135),
                            UIHelper.dip2px(activity, -1), R.mipmap.tk_icon, popupWindowModels);
                    popupWindowView.setxOff(UIHelper.dip2px(activity, 8));
                    popupWindowView.setPos(pos);
                }
                popupWindowView.showPopupWindow(view);
                popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        Map<String, String> map = AbsHashParams.getMap();
        map.put("pageSize",""+pageSize);
        map.put("pageIndex",""+(pageIndex=1));
        if(possType != -1){
            map.put("type",""+possType);
        }
        map.put("oid",String.valueOf(pos));
        mPresenter.getTopList(map);

        if(NetworkUtils.isAvailable(mContext)){
            mSwipeToLoadLayout.setRefreshing(true);
        }else {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * The row index and the model key differ. In a three-option list, row 1 is month, so pos
     * becomes 3.
     */
    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel popupWindowModel) {
                if(position == 0){
                    popupWindowView.setPos(0);
                }

                pos = popupWindowModel.getModelKey();

                // Clears the previous period's rows. No notify is called here, so the right list
                // redraws only when the reply arrives in getTopList.
                mDataBeanList.clear();
                Map<String, String> map = AbsHashParams.getMap();
                map.put("pageSize",""+pageSize);
                map.put("pageIndex",""+(pageIndex=1));
                if(possType != -1){
                    map.put("type",""+possType);
                }
                map.put("oid",String.valueOf(pos));
                mPresenter.getTopList(map);
        }
    };
}
