/*
 * Runs a book search screen with three sources. One presenter supplies hot-search labels and a
 * recommended list, SqliteManager supplies history terms, and a second presenter supplies paged
 * search results. A search can start from a history label, a hot label, or typed text. Each entry
 * point fills the shared maps request, resets pageIndex to 1 and stores its source in flags.
 * getSearchInfo replaces or appends results by pageIndex, and onLoadMore advances pageIndex and
 * resends maps. configViews must run before initData, because initData can already call
 * mSearchPresenter.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.HotSearchEntity;
import com.talvaro.reader.bean.SearchDetail;
import com.talvaro.reader.bean.SearchEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.manager.SqliteManager;
import com.talvaro.reader.ui.adapter.SearchAdapter;
import com.talvaro.reader.ui.adapter.SelectSearchAdapter;
import com.talvaro.reader.ui.contract.HotSearchContract;
import com.talvaro.reader.ui.contract.SearchContract;
import com.talvaro.reader.ui.presenter.HotSearchPresenter;
import com.talvaro.reader.ui.presenter.SearchPresenter;
import com.talvaro.reader.view.LabelLayout;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSearchActivity extends BaseActivity<HotSearchPresenter> implements HotSearchContract.View, SearchContract.View, OnLoadMoreListener {
    @BindView(R.id.labellayout)
    LabelLayout mLabellayout;
    @BindView(R.id.labellayout2)
    LabelLayout mLabellayout2;
    @BindView(R.id.rc_allsee)
    RecyclerView mRcAllsee;
    @BindView(R.id.select_book_tv)
    ImageView mSelectBookTv;
    @BindView(R.id.select_search_tv)
    TextView mSelectSearchTv;
    @BindView(R.id.title_text_center)
    EditText mTitleTextCenter;
    @BindView(R.id.select_ll1)
    LinearLayout mSelectLl1;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.select_ll2)
    LinearLayout mSelectLl2;
    @BindView(R.id.choice_zblj_rl)
    RelativeLayout mChoiceZbljRl;
    @BindView(R.id.swipe_target)
    MyRecyclerView mSwipeTarget;
    @BindView(R.id.select_search_delete)
    ImageView mSelectSearchDelete;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.ivSuccess)
    ImageView mIvSuccess;
    @BindView(R.id.select_book_close_iv)
    ImageView mSelectBookClose;
    @BindView(R.id.tvLoadMore)
    TextView mTvLoadMore;
    @BindView(R.id.empty_view3)
    RelativeLayout mRlNodataView;
    @BindView(R.id.select_search_ll)
    LinearLayout mRLSelectSearch;
    @BindView(R.id.nonet_view)
    RelativeLayout mRlNonetView;
    @BindView(R.id.selectsearch_ll)
    LinearLayout mSelectsearchLl;
    @BindView(R.id.tvJudgeView)
    TextView mTvJudgeView;
    @BindView(R.id.selectsearch_history_rl)
    RelativeLayout mSelectSearchHistory;
    @BindView(R.id.select_lishi)
    View mJudgeView;
    /**
     * Kept after getHotSearchInfo so that the recommended-list click can map a tapped position
     * back to a book id from the same response.
     */
    HotSearchEntity mHotSearch;
    private SelectSearchAdapter mSelectSearchAdapter;
    private String[] views;
    private LabelLayout.Adapter mAdapter;
    /**
     * viewss holds the history terms read from SqliteManager and is cleared in place on delete.
     * viewss2 holds the hot labels split out of views.
     */
    private List<String> viewss, viewss2;
    private HotSearchPresenter mHotSearchPresenter;
    private SearchPresenter mSearchPresenter;
    private SqliteManager sqliteManager;
    private SearchAdapter mSearchAdapter;
    /**
     * The same list instance is handed to SearchAdapter, and getSearchInfo only clears or appends
     * to it before notifying the adapter. Replacing it with a new list would leave the adapter
     * showing the old one.
     */
    private List<SearchDetail> mSearch = new ArrayList<>();
    /**
     * Starts at -1, before any search. It is 1 for a history label, 2 for a hot label, and 3 for
     * typed text or an intent tag. getSearchInfo switches on it to choose the term passed to
     * SearchAdapter.
     */
    private int flags = -1;
    /**
     * One request map is reused for every search and load-more call. Keys from an earlier search,
     * such as labels from an intent tag or content, stay in it until overwritten.
     */
    private Map<String, String> maps = new HashMap<>();
    private int pageSize = 20;
    /**
     * pageIndex goes back to 1 for each new search and is raised only by onLoadMore. Both values
     * are sent as strings.
     */
    private int pageIndex = 1;
    private String tags;
    private List<String> datasFlag2 = new ArrayList<>();
    private List<String> datasFlag1 = new ArrayList<>();
    /**
     * Label list and tapped position from the last history click (flags 1) or hot click (flags 2).
     * getSearchInfo reads them back when it builds the adapter for those cases.
     */
    private int posFlags2 = -1, posFlags1 = -1;
    private String content;

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("SelectSearchActivity", "onResume");
        // The label is recomputed on every resume, so it tracks installs made while the screen was
        // in the background. onClick compares against the same literal to choose between opening
        // and downloading.
        if (AppUtils.checkApkExist(mContext, "com.luochen.reader")) {
            mTvJudgeView.setText("打开落尘文学");
        } else {
            mTvJudgeView.setText("下载落尘文学");
        }
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @OnClick({R.id.select_book_tv, R.id.select_book_close_iv, R.id.select_search_tv, R.id.select_search_delete, R.id.tvJudgeView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_book_tv://关闭页面
                finish();
                break;
            case R.id.select_book_close_iv://删除搜索内容
                mTitleTextCenter.setText("");
                mSelectBookClose.setVisibility(View.INVISIBLE);
                break;
            case R.id.select_search_tv://搜索
                // The button's text acts as its state. search() switches it to the cancel string,
                // so the next tap resets the panels and closes the screen instead of searching
                // again.
                if (mSelectSearchTv.getText().toString().equals(getResources().getString(R.string.cancel))) {
                    mSelectSearchTv.setText(R.string.text_search_title);

                    mTitleTextCenter.setText("");
                    mSelectsearchLl.setVisibility(View.VISIBLE);
                    mSelectLl1.setVisibility(View.VISIBLE);
                    mSelectLl2.setVisibility(View.GONE);
                    mRlNonetView.setVisibility(View.GONE);
                    mRlNodataView.setVisibility(View.GONE);
                    finish();
                } else {
                    search();
                }
                if (mLabellayout2 != null) {
                    mLabellayout2.postInvalidate();
                }
                break;
            case R.id.select_search_delete://清除历史记录
                // Storage, the in-memory list and the label views are cleared together. The
                // history block then stays hidden until initData loads records again.
                sqliteManager.deleteAllRecords();
                viewss.clear();
                mLabellayout2.setAdapter(new LabelLayout.Adapter(viewss));
                mLabellayout2.removeAllViewsInLayout();
                mLabellayout2.removeAllViews();
                mSelectSearchHistory.invalidate();
                mSelectSearchHistory.setVisibility(View.GONE);
                mLabellayout2.setVisibility(View.GONE);
                break;
            case R.id.tvJudgeView:
                // Only the exact open text set in onResume opens the app; any other label,
                // including the download text, takes the download path.
                if (TextUtils.equals(mTvJudgeView.getText().toString().trim(), "打开落尘文学")) {
                    AppUtils.openApp("com.luochen.reader");
                } else {
                    AppUtils.downLoadApk(mContext, "com.luochen.reader");
                }
                break;
        }
    }

    @Override
    public void configViews() {
        //发起热搜请求
        mHotSearchPresenter = new HotSearchPresenter(this);
        mSearchPresenter = new SearchPresenter(this);
        // Only the hot-search presenter goes to initPresenter. The search presenter is kept in
        // mSearchPresenter and called directly everywhere.
        initPresenter(mHotSearchPresenter);
        mPresenter.getHotSearchInfo(AbsHashParams.getMap());
        
        //限制最多输入20个字符
        mTitleTextCenter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 5f)));
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData() {
        //判断是否由本地传入搜索关键字
        tags = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(tags)) {
            sqliteManager = new SqliteManager(mContext);
            if (!TextUtils.isEmpty(tags)) {
                sqliteManager.addRecords(tags);
            }
            flags = 3;
            mSelectLl1.setVisibility(View.GONE);
            mSelectLl2.setVisibility(View.VISIBLE);
            maps.put("pageSize", "" + pageSize);
            maps.put("pageIndex", "" + pageIndex);
            maps.put("type", "0");
            maps.put("labels", tags);
            mTitleTextCenter.setText(tags);
            mTitleTextCenter.setSelection(tags.length());
            // Relies on mSearchPresenter having been created in configViews.
            mSearchPresenter.getSearchInfo(maps);
        }

        //判断有无历史记录
        sqliteManager = new SqliteManager(mContext);
        viewss = sqliteManager.getRecordsList();
        if (viewss.size() == 0) {
            mJudgeView.setVisibility(View.GONE);
            mLabellayout2.setVisibility(View.GONE);
            mSelectSearchHistory.setVisibility(View.GONE);
        } else {
            mJudgeView.setVisibility(View.VISIBLE);
            mLabellayout2.setVisibility(View.VISIBLE);
            mSelectSearchHistory.setVisibility(View.VISIBLE);
        }
        mLabellayout2.setAdapter(new LabelLayout.Adapter(viewss));
        mLabellayout2.setLinePadding(5);
        mLabellayout2.setOnItemClickListener(new LabelLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<String> datas) {
                datasFlag1 = datas;
                flags = 1;
                posFlags1 = position;
                pageIndex = 1;
                mSelectSearchTv.setText(R.string.cancel);
                mSelectLl1.setVisibility(View.GONE);
                mSelectLl2.setVisibility(View.VISIBLE);
                maps.put("pageSize", "" + pageSize);
                maps.put("pageIndex", "" + pageIndex);
                maps.put("labels", "");
                maps.put("type", "0");
                maps.put("content", datas.get(position));
                mTitleTextCenter.setText(datas.get(position));
                mTitleTextCenter.setSelection(datas.get(position).length());
                mSearchPresenter.getSearchInfo(maps);
            }
        });
    }

    @Override
    public void bindEvent() {
        //输入框输入监听事件，消失x
        mTitleTextCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon for any non-empty text and sets it to GONE otherwise.
                // Tapping the icon in onClick uses INVISIBLE instead, which also hides it but
                // keeps its space.
                if (s.length() > 0) {
                    mSelectBookClose.setVisibility(View.VISIBLE);
                } else {
                    mSelectBookClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听软键盘输入完成事件
        mTitleTextCenter.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of enter triggers a search, so one key press searches
                // once. Returning false still lets the EditText handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//点击键盘回车搜索
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        //强制关闭刷新，加载更多状态
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectsearch);
        ButterKnife.bind(this);
        // Registers this screen with the ReadActivity instance only when one exists.
        if (ReadActivity.getInstance() != null)
            ReadActivity.getInstance().addActivity(this);
    }

    @Override
    public void getHotSearchInfo(HotSearchEntity info) {
        //不滚动
        mRcAllsee.setNestedScrollingEnabled(false);
        //拿到热搜索数据
        mHotSearch = info;
        // The hot field is one string of terms separated by ';', so 'a;b;c' becomes three labels.
        // A trailing ';' adds no empty label, because String.split drops trailing empty strings.
        views = mHotSearch.getData().getHot().split(";");
        viewss2 = new ArrayList<>();
        viewss2.clear();
        for (int i = 0; i < views.length; i++) {
            viewss2.add(views[i]);
        }
        mAdapter = new LabelLayout.Adapter(viewss2);
        mLabellayout.setAdapter(mAdapter);
        mLabellayout.setOnItemClickListener(new LabelLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<String> datas) {
                // A hot-label tap records flags 2 and the position, sends the search, then adds a
                // non-empty term to history. The sqliteManager used here is the one created in
                // initData.
                datasFlag2 = datas;
                mSelectSearchTv.setText(R.string.cancel);
                mSelectLl1.setVisibility(View.GONE);
                mSelectLl2.setVisibility(View.VISIBLE);
                flags = 2;
                posFlags2 = position;
                pageIndex = 1;
                maps.put("pageSize", "" + pageSize);
                maps.put("pageIndex", "" + pageIndex);
                maps.put("labels", "");
                maps.put("type", "0");
                maps.put("content", datas.get(position));
                mSearchPresenter.getSearchInfo(maps);
                if (!TextUtils.isEmpty(datas.get(position))) {
                    sqliteManager.addRecords(datas.get(position));
                }
                mTitleTextCenter.setText(datas.get(position));
                mTitleTextCenter.setSelection(datas.get(position).length());
            }
        });
        mLabellayout.setLinePadding(5);
        //展示数据
        mSelectSearchAdapter = new SelectSearchAdapter(mContext, mHotSearch);
        mRcAllsee.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 5f)));
        mRcAllsee.setLayoutManager(new LinearLayoutManager(mContext));
        mRcAllsee.setAdapter(mSelectSearchAdapter);
        mRcAllsee.setHasFixedSize(true);
        mSelectSearchAdapter.setOnItemClickListener(new SelectSearchAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped position indexes straight into the book list of the response held in
                // mHotSearch, the same data the adapter was built from.
                bundle.putString("BookId", "" + mHotSearch.getData().getBook().get(position).getId());
                baseStartActivity(BookDetailActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void noData() {
        // Switches to the no-data panel: results and the no-network view are hidden, and
        // select_ll1 is shown again.
        mSelectsearchLl.setVisibility(View.GONE);
        mSelectLl1.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setVisibility(View.GONE);
        mRlNonetView.setVisibility(View.GONE);
        mRlNodataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        // Stops whichever of refresh or load-more is running, so the spinner does not stay up
        // after a request ends.
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if (mSwipeToLoadLayout.isLoadingMore()) {
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    public void search() {
        // Whitespace-only or empty text only shows a tip. Otherwise the trimmed text is stored in
        // content, written to history, and sent as content with labels cleared, flags 3 and
        // pageIndex 1.
        if (TextUtils.isEmpty(mTitleTextCenter.getText().toString().trim())) {
            ToastUtils.showSingleToast(R.string.text_search_tips);
        } else {
            mSelectSearchTv.setText(R.string.cancel);
            sqliteManager = new SqliteManager(mContext);

            content = mTitleTextCenter.getText().toString().trim();
            // Both calls take the same trimmed term, with delRecords first, so whatever it removes
            // for that term is gone before addRecords writes it.
            sqliteManager.delRecords(content);
            sqliteManager.addRecords(content);
            pageIndex = 1;
            mSelectLl1.setVisibility(View.GONE);
            mSelectLl2.setVisibility(View.VISIBLE);
            maps.put("pageSize", "" + pageSize);
            maps.put("pageIndex", "" + pageIndex);
            flags = 3;
            maps.put("labels", "");
            maps.put("type", "0");
            maps.put("content", mTitleTextCenter.getText().toString().trim());
            mSearchPresenter.getSearchInfo(maps);
        }
    }

    @Override
    public void getSearchInfo(SearchEntity info) {
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        mRlNonetView.setVisibility(View.GONE);
        mRlNodataView.setVisibility(View.GONE);
        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Load more is offered only when this page returned at least 10 items. For example, 12
        // results enable it, while 9 results or a null list disable it, so a short page ends
        // paging.
        if (info.getData() != null && info.getData().size() >= 10) {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        mSwipeToLoadLayout.setLoadingMore(false);
        // A pageIndex of 1 means a new search, so old results are dropped from both mSearch and
        // the adapter before adding. Later pages append: page 2 with 20 items after 20 on page 1
        // leaves 40.
        if (pageIndex <= 1) {
            mSearch.clear();
            if (mSearchAdapter != null)
                mSearchAdapter.clearData();
            if (info.getData() != null)
                mSearch.addAll(info.getData());
        } else if (info.getData() != null) {
            mSearch.addAll(info.getData());
        }

        // The adapter is built only once, with the term for the current source. After that, only
        // case 3 passes a new term through setSimple; cases 1 and 2 just notify.
        switch (flags) {
            case 1:
                if (mSearchAdapter == null) {
                    mSearchAdapter = new SearchAdapter(mContext, mSearch, datasFlag1.get(posFlags1));
                    mSwipeTarget.setAdapter(mSearchAdapter);
                } else {
                    mSearchAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (mSearchAdapter == null) {
                    mSearchAdapter = new SearchAdapter(mContext, mSearch, datasFlag2.get(posFlags2));
                    mSwipeTarget.setAdapter(mSearchAdapter);
                } else {
                    mSearchAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (mSearchAdapter == null) {
                    mSearchAdapter = new SearchAdapter(mContext, mSearch, mTitleTextCenter.getText().toString().trim());
                    mSwipeTarget.setAdapter(mSearchAdapter);
                } else {
                    mSearchAdapter.setSimple(mTitleTextCenter.getText().toString().trim());
                    mSearchAdapter.notifyDataSetChanged();
                }
                break;
        }
        mSwipeTarget.setHasFixedSize(true);
        // Set again on every response. A click reads the book id from mSearch at the tapped
        // position, so it always sees the current merged list.
        mSearchAdapter.setOnItemClickListener(new SearchAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                if (mSearch != null && mSearch != null && mSearch.size() > 0) {
                    bundle.putString("BookId", "" + mSearch.get(position).getId());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // Resends the previous request with only pageIndex advanced, so after page 1 it asks for
        // page 2 with the same content and labels. getSearchInfo then appends, because pageIndex
        // is above 1.
        pageIndex++;
        maps.put("pageIndex", "" + pageIndex);
        mSearchPresenter.getSearchInfo(maps);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when the focused EditText is touched outside its
        // bounds, and then normal dispatch continues. Other actions go to the window first and
        // fall back to onTouchEvent if nothing consumed them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focus is an EditText and the touch lands outside its box; a null
     * or non-EditText focus returns false. With the field at left 40, top 100, 600 wide and 80
     * tall, a touch at (300, 150) keeps the keyboard and (300, 200) hides it. The bounds are
     * strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
