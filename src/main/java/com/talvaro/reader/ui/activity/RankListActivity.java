/*
 * Shows a book ranking screen with a left list of nine boards, a right list of ranked entries, a
 * period popup and a channel switch. Each selection sets three values: the board's type code, the
 * channel id and the period key. These go with page size and page index into every request sent
 * through the presenter, and the first page of each answer is cached under a key built from the
 * same three values. Results come back in getTopList, which replaces the list on page 1 and
 * appends on later pages. Board and channel switches first drop any page still on its way, so a
 * late answer cannot land under the new key, then show the cached page or start a refresh that
 * asks for it.
 */
package com.talvaro.reader.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.NetworkUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.RankListInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.RankingListLeftAdapter;
import com.talvaro.reader.ui.adapter.RankingListRightAdapter;
import com.talvaro.reader.ui.contract.RanklistContract;
import com.talvaro.reader.ui.presenter.RankListPresenter;
import com.talvaro.reader.view.popupwindow.OnPopupWindowClickListener;
import com.talvaro.reader.view.popupwindow.PopupWindowModel;
import com.talvaro.reader.view.popupwindow.PopupWindowView;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书籍排行榜
 */

public class RankListActivity extends BaseActivity<RankListPresenter> implements RanklistContract.View, OnLoadMoreListener, OnRefreshListener {
    /**
     * Created in configViews and also handed to initPresenter; every request and every unSubscribe
     * goes through it.
     */
    private RankListPresenter mPresenter;

    @BindView(R.id.ranking_list_search)
    ImageView mRankingListSearch;
    @BindView(R.id.ranking_choice_iv)
    ImageView mRankingChoiceIv;
    @BindView(R.id.status_bar)
    View mStatusBar;

    @BindView(R.id.swipe_target)
    MyRecyclerView mRanklistIvRecycle;
    @BindView(R.id.ranklist_tv_recycle)
    MyRecyclerView mRanklistTvRecycle;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.btn_switch)
    View btnSwitch;
    @BindView(R.id.btn_switch_man)
    TextView btnSwitchMan;
    @BindView(R.id.btn_switch_woman)
    TextView btnSwitchWoman;

    private RankingListLeftAdapter mRankingListLeftAdapter;
    private RankingListRightAdapter mRankingListRightAdapter;
    private List<RankListInfoEntity.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Row labels for the left list. The tapped row index picks the type code in initData's switch,
     * so cases 0 to 8 must follow this order.
     */
    private String[] rankLists = new String[]{"畅销榜", "人气榜", "推荐榜", "收藏榜", "月票榜", "打赏榜", "完本榜", "免费榜", "听书榜"};
    /**
     * Period entries the popup offers for the current board; an entry's key is what pos holds and
     * what is sent as "oid".
     */
    private List<PopupWindowModel> popupWindowModels;
    private PopupWindowView popupWindowView;

    /**
     * Page size, and a 1-based page index that is reset to 1 whenever a new board, channel or
     * period starts.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Current period key, 0 at start, sent as "oid".
     */
    private int pos = 0;
    /**
     * Current board's type code, sent as "type"; it starts at 1, the code of row 0.
     */
    private int possType = 1;
    /**
     * Channel id, 2 unless the intent's "ChannelId" extra says otherwise; the enabled state of the
     * channel buttons mirrors it.
     */
    private int channelid = 2;

    private String pageName;
    /**
     * First-page cache keyed by type code, channel id and period id, e.g. type 8 on channel 1 with
     * period 0 gives "810". A hit lets a row or channel switch show results without a request.
     */
    private Map<String, List<RankListInfoEntity.DataBean>> firstPageMap = new HashMap<>();

    /**
     * Built from the current fields at each lookup or store, so it reflects the selection current
     * at that moment, not the one a request was sent with.
     */
    private String firstPageKey() {
        return possType + String.valueOf(channelid) + pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankinglist);
    }

    @Override
    public void configViews() {
        channelid = getIntent().getIntExtra("ChannelId", 2);
        // Read from the intent's "tcPageName" extra, with a fixed default when it is absent.
        pageName = getIntent().getStringExtra("tcPageName");
        if(pageName == null) {
            pageName = "排行";
        }
        mPresenter = new RankListPresenter(this);
        initPresenter(mPresenter);

        // First request: page 1 of row 0's board (type 1) for period 0 on the intent's channel.
        // Its answer fills the list and seeds the cache in getTopList.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        pageIndex = 1;
        params.put("pageIndex", pageIndex + "");
        if (possType != -1)
            params.put("type", possType + "");
        params.put("oid", String.valueOf(pos));
        params.put("channelid", String.valueOf(channelid));
        mPresenter.getTopList(params);

        // The enabled button is the channel one can switch to: channel 1 disables the man button
        // and enables the woman one. The switch listener in bindEvent reads this state to choose
        // the next channel.
        btnSwitchMan.setEnabled(channelid != 1);
        btnSwitchWoman.setEnabled(channelid == 1);

        // The adapter shares mDataBeanList, so every change to that list must be followed by a
        // notify call on this adapter.
        mRankingListRightAdapter = new RankingListRightAdapter(this, mDataBeanList);
        mRanklistIvRecycle.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow2),
                1, 0, UIHelper.dip2px(this, 15)));
        mRanklistIvRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRanklistIvRecycle.setAdapter(mRankingListRightAdapter);
        mRanklistIvRecycle.setHasFixedSize(true);
        mRankingListRightAdapter.setOnItemClickListener((view1, position) -> {
            //跳转到书籍详情页
            Bundle bundle = new Bundle();
            // Ignores taps while the list is empty, such as right after a switch cleared it.
            if (mDataBeanList != null && mDataBeanList.size() > 0) {
                // Entries of type 2 open the audio detail page with "soundId"; all others open the
                // book detail page with "BookId".
                if (mDataBeanList.get(position).getType() == 2) {
                    bundle.putString("soundId", String.valueOf(mDataBeanList.get(position).getId()));
                    baseStartActivity(SoundBookDetailActivity.class, bundle, false);
                } else {
                    bundle.putString("BookId", mDataBeanList.get(position).getId() + "");
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Row 0's period choices, matching the starting possType 1 and pos 0.
        popupWindowModels = new ArrayList<>();
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));

        mRankingListLeftAdapter = new RankingListLeftAdapter(this, rankLists);
        mRanklistTvRecycle.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow),
                1, 0, UIHelper.dip2px(this, 15)));
        mRanklistTvRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRanklistTvRecycle.setAdapter(mRankingListLeftAdapter);
        mRanklistTvRecycle.setHasFixedSize(true);
        mRankingListLeftAdapter.setOnItemClickListener(new RankingListLeftAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                // A tap while a refresh runs is ignored, so the board cannot change under a page
                // still being loaded.
                if (mSwipeToLoadLayout.isRefreshing()) {
                    return;
                }

                // Each row sets its type code and the periods it offers. Rows 3 and 4 offer one
                // period each, row 5 offers two and the other rows offer all three.
                switch (position) {
                    case 0:
                        possType = 1;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 1:
                        possType = 8;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 2:
                        possType = 3;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 3:
                        possType = 7;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 4:
                        possType = 2;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        break;
                    case 5:
                        possType = 6;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 6:
                        possType = 4;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 7:
                        possType = 5;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    case 8:
                        possType = 9;
                        popupWindowModels.clear();
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_week, 0));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_month, 3));
                        popupWindowModels.add(new PopupWindowModel(R.string.text_rankinglist_all, 4));
                        break;
                    default:
                        break;
                }
                // If the new board does not offer the current period, pos falls back to its first
                // entry. For example, going from row 0 with pos 0 to row 4 sets pos to 3, because
                // row 4 offers only key 3.
                boolean posOffered = false;
                for (PopupWindowModel model : popupWindowModels) {
                    if (model.getModelKey() == pos) {
                        posOffered = true;
                    }
                }
                if (!posOffered) {
                    pos = popupWindowModels.get(0).getModelKey();
                }
                // A new board restarts paging, so a later load more asks for page 2.
                pageIndex = 1;
                // As on a channel switch, a page on its way for the board left is dropped.
                mPresenter.unSubscribe();
                dismissDialog();
                mSwipeToLoadLayout.setRefreshing(false);
                // The lookup uses the new board, channel and period. The shown list is cleared
                // either way; on a miss it stays empty until the refresh's answer arrives.
                String key = firstPageKey();
                List<RankListInfoEntity.DataBean> firstPageArray = firstPageMap.get(key);
                mDataBeanList.clear();
                if (firstPageArray == null) {
                    mSwipeToLoadLayout.setRefreshing(true);
                } else {
                    mDataBeanList.addAll(firstPageArray);
                }

                // Row 8 hides the channel switch, and any other row shows it again.
                if (position == 8) {
                    btnSwitch.setVisibility(View.GONE);
                } else {
                    btnSwitch.setVisibility(View.VISIBLE);
                }
                // Highlights the tapped row.
                mRankingListLeftAdapter.setBackground(position);
                mRankingListLeftAdapter.notifyDataSetChanged();
                mRankingListRightAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void bindEvent() {
        // Only the refresh listener is set here. The load-more listener is attached in getTopList,
        // once an answer has come in.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Ten seconds after binding, if a refresh is still running, this stops the load-more
        // indicator, drops the cached first page for the current key and sets refreshing again.
        // The null check covers the bound view field having been cleared by then.
        mSwipeToLoadLayout.postDelayed(() -> {
            if (mSwipeToLoadLayout == null) {
                return;
            }
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setLoadingMore(false);
                String key = firstPageKey();
                List<RankListInfoEntity.DataBean> firstPageArray = firstPageMap.get(key);
                if (firstPageArray != null) {
                    firstPageMap.remove(key);
                }
                mSwipeToLoadLayout.setRefreshing(true);
            }
        }, 10000);

        btnSwitch.setOnClickListener(v -> {
            // An enabled man button means channel 2 is current, so the switch goes to channel 1,
            // and the other way round.
            if (btnSwitchMan.isEnabled()) {
                btnSwitchMan.setEnabled(false);
                btnSwitchWoman.setEnabled(true);
                channelid = 1;
            } else {
                btnSwitchWoman.setEnabled(false);
                btnSwitchMan.setEnabled(true);
                channelid = 2;
            }
            if (mSwipeToLoadLayout == null) {
                return;
            }
            if (mSwipeToLoadLayout.isLoadingMore()) {
                mSwipeToLoadLayout.setLoadingMore(false);
            }
            // A page still on its way belongs to the other channel: it is dropped with its loading
            // dialog and refresh, so a miss below asks for this channel's page.
            mPresenter.unSubscribe();
            dismissDialog();
            mSwipeToLoadLayout.setRefreshing(false);
            // On a hit, the cached page is shown at once and paging is reset. On a miss, the list
            // keeps its old entries until the refresh's answer replaces them.
            String key = firstPageKey();
            List<RankListInfoEntity.DataBean> firstPageArray = firstPageMap.get(key);
            if (firstPageArray == null) {
                mSwipeToLoadLayout.setRefreshing(true);
            } else {
                pageIndex = 1;
                mDataBeanList.clear();
                mDataBeanList.addAll(firstPageArray);
                mRankingListRightAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getTopList(RankListInfoEntity rankListInfoEntity) {
        // Attaching the load-more listener on each answer keeps load more off until a first answer
        // has arrived.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setRefreshing(false);
        // Page 1 replaces the list and later pages are appended; a null data list leaves it empty
        // or unchanged.
        if (pageIndex <= 1) {
            mDataBeanList.clear();
            if (rankListInfoEntity.getData() != null) {
                mDataBeanList.addAll(rankListInfoEntity.getData());
            }
            // The key is built from the selection at arrival time, and only a key not yet stored
            // is filled. A later refresh of the same selection therefore updates the screen but
            // not the cache; the ten-second check in bindEvent holds the only removal. The
            // response's own list is stored, and a stored null reads like a miss on later lookups.
            String key = firstPageKey();
            List<RankListInfoEntity.DataBean> firstPageArray = firstPageMap.get(key);

            if (firstPageArray == null) {
                firstPageMap.put(key, rankListInfoEntity.getData());
            }
        } else {
            if (rankListInfoEntity.getData() != null) {
                mDataBeanList.addAll(rankListInfoEntity.getData());
            }
        }
        // Runs on both paths, so the adapter always follows the shared list and the load-more
        // indicator always stops.
        mRankingListRightAdapter.notifyDataSetChanged();
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onPause() {
        // If a refresh is still running when the screen pauses, the load-more indicator is stopped
        // and the refresh itself is left as it is.
        if(mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the first-page cache together with the activity.
        firstPageMap = null;
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        // The presenter's loading callbacks map onto the base activity's dialog, which the
        // switches also dismiss directly after unSubscribe.
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * Does nothing, as ranking results arrive through getTopList.
     */
    @Override
    public void onComplete() {

    }

    /**
     * Does nothing, as list data reaches this screen only through getTopList.
     */
    @Override
    public <T> void onSuccess(T t, int type) {

    }

    @Override
    public void onLoadMore() {
        // The index moves forward before the request, so after page 1 the first load more asks for
        // page 2 with the same type, period and channel.
        pageIndex++;
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        params.put("pageIndex", pageIndex + "");
        if (possType != -1)
            params.put("type", possType + "");

        params.put("oid", String.valueOf(pos));
        params.put("channelid", String.valueOf(channelid));
        mPresenter.getTopList(params);
    }

    /**
     * Search opens the search page, the choice icon opens the period popup and back closes the
     * screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.ranking_list_search, R.id.ranking_choice_iv, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ranking_list_search:
                baseStartActivity(SearchActivity.class, new Bundle(), false);
                break;
            case R.id.ranking_choice_iv:
                //根据不同的排行榜调出popupwindow:非完本 周月总
                if (popupWindowView == null) {
                    popupWindowView = new PopupWindowView(this);
                }
                // Popup height and background image follow the entry count: 55, 96 or 135 dp tall
                // for one, two or three entries, each 122 dp wide with its own x offset. setPos
                // marks the current period as chosen.
                if (popupWindowModels.size() == 1) {
                    popupWindowView.initView(UIHelper.dip2px(this, 122), UIHelper.dip2px(this, 55),
                            UIHelper.dip2px(this, -1), R.mipmap.gdtk_icon, popupWindowModels);
                    popupWindowView.setPos(pos);
                    popupWindowView.setxOff(UIHelper.dip2px(this, 11));
                } else if (popupWindowModels.size() == 2) {
                    popupWindowView.initView(UIHelper.dip2px(this, 122), UIHelper.dip2px(this, 96),
                            UIHelper.dip2px(this, -1), R.mipmap.dtk_icon, popupWindowModels);
                    popupWindowView.setxOff(UIHelper.dip2px(this, 10));
                    popupWindowView.setPos(pos);
                } else if (popupWindowModels.size() == 3) {
                    popupWindowView.initView(UIHelper.dip2px(this, 122), UIHelper.dip2px(this, 135),
                            UIHelper.dip2px(this, -1), R.mipmap.tk_icon, popupWindowModels);
                    popupWindowView.setxOff(UIHelper.dip2px(this, 8));
                    popupWindowView.setPos(pos);
                }
                popupWindowView.showPopupWindow(view);
                // The listener is attached after each show, and the same field instance is passed
                // every time.
                popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load more is switched back on and paging restarts at page 1 before the request.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", pageSize + "");
        pageIndex = 1;
        params.put("pageIndex", pageIndex + "");
        if (possType != -1)
            params.put("type", possType + "");

        params.put("oid", String.valueOf(pos));
        params.put("channelid", String.valueOf(channelid));
        mPresenter.getTopList(params);
        // Without a network the indicator is stopped at once rather than left spinning, though the
        // request has already gone to the presenter.
        if (NetworkUtils.isAvailable(mContext)) {
            mSwipeToLoadLayout.setRefreshing(true);
        } else {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    //popupwindow响应事件
    private final OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int id, PopupWindowModel model) {
            // Only the first entry writes back to the popup here. The chosen entry's key reaches it
            // through setPos(pos) when it is next opened.
            if (id == 0) {
                popupWindowView.setPos(0);
            }
            // Choosing a period drops any page on its way, empties the list at once and asks for
            // page 1. The cache is not checked here, but getTopList stores the answer if its key
            // is new.
            pos = model.getModelKey();
            mPresenter.unSubscribe();
            mDataBeanList.clear();
            mRankingListRightAdapter.notifyDataSetChanged();
            Map<String, String> params = AbsHashParams.getMap();
            params.put("pageSize", pageSize + "");
            pageIndex = 1;
            params.put("pageIndex", pageIndex + "");
            if (possType != -1)
                params.put("type", possType + "");
            params.put("oid", String.valueOf(pos));
            params.put("channelid", String.valueOf(channelid));
            mPresenter.getTopList(params);
        }
    };

}
