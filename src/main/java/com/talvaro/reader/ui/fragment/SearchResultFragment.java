/*
 * Shows paged search results for a keyword, plus a second list of recommended books handed in
 * through the "book" argument. When the result list ends up empty, the swipe layout is hidden and
 * the empty layout is shown instead. A search starts from initData, from setKeywords or from a
 * pull to refresh, and each of these resets paging to page one; load more asks for the page after
 * the last one shown. Paging is split across two counters: loadingPageIndex names the page
 * requested and pageIndex the last page that arrived, and showSearchResult copies the first into
 * the second when a reply lands. The presenter answers through showSearchResult and the loading
 * callbacks, which also stop the refresh and load-more indicators.
 */
package com.talvaro.reader.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.SearchRecommendBookInfo;
import com.talvaro.reader.bean.SearchResultEntity;
import com.talvaro.reader.bean.SearchResultInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.adapter.SearchResultAdapter;
import com.talvaro.reader.ui.adapter.SearchSameBookAdapter;
import com.talvaro.reader.ui.contract.SearchContract;
import com.talvaro.reader.ui.presenter.SearchPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果：按关键字分页搜索；没有结果时显示传入的推荐书籍
 */
public class SearchResultFragment extends BaseFragment<SearchPresenter> implements SearchContract.View,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.recommend_recycler_view)
    RecyclerView recommendRecyclerView;

    private SearchResultAdapter searchResultAdapter;
    private SearchSameBookAdapter sameBookAdapter;
    private String keywords;
    /**
     * Sent as the "type" search parameter; it stays 0 unless the arguments or setKeywords supply
     * another value.
     */
    private int type = 0;
    /**
     * Serves both as the page size requested and as the threshold for a full page: a reply with
     * fewer items ends load more.
     */
    private int pageSize = 20;
    /**
     * The last page actually displayed; only showSearchResult advances it.
     */
    private int pageIndex = 1;
    /**
     * The page of the pending request; getSearchInfo sends it, and showSearchResult commits it to
     * pageIndex.
     */
    private int loadingPageIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void configViews() {
        initPresenter(new SearchPresenter(this));
        if (getArguments() != null) {
            keywords = getArguments().getString("keywords");
            type = getArguments().getInt("type", 0);
        }
        searchResultAdapter = new SearchResultAdapter(activity);
        // A null keyword becomes "" for the adapter, while the field itself stays null and
        // initData then skips the search.
        searchResultAdapter.setSearchKeywords(keywords == null ? "" : keywords);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1, 0, 0));
        mRecyclerView.setAdapter(searchResultAdapter);

        sameBookAdapter = new SearchSameBookAdapter(activity);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recommendRecyclerView.setAdapter(sameBookAdapter);
        // Without a "book" list, the recommendation list stays empty.
        List<SearchRecommendBookInfo> book = getArguments() != null ? getArguments().getParcelableArrayList("book") : null;
        if (book != null) {
            sameBookAdapter.addAll(book);
        }
    }

    @Override
    public void initData() {
        // Empty or missing keywords send no request; the result list stays empty until setKeywords
        // supplies some.
        if (!TextUtils.isEmpty(keywords)) {
            search();
        }
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        searchResultAdapter.setOnItemClickListener(position -> {
            SearchResultInfo info = searchResultAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // 有声书打开听书详情
            if (info.getType() == 2) {
                bundle.putString("soundId", String.valueOf(info.getId()));
                mContext.baseStartActivity(SoundBookDetailActivity.class, bundle);
            } else {
                // Every result whose type is not 2 opens BookDetailActivity with its numeric id,
                // as text, under "BookId".
                bundle.putString("BookId", String.valueOf(info.getId()));
                mContext.baseStartActivity(BookDetailActivity.class, bundle);
            }
        });
        sameBookAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Recommended books already carry a String id, passed under the same "BookId" key.
            bundle.putString("BookId", sameBookAdapter.getItem(position).getId());
            mContext.baseStartActivity(BookDetailActivity.class, bundle);
        });
    }

    /**
     * 重新搜索：从第一页开始
     */
    public void setKeywords(String keywords, int type) {
        this.keywords = keywords;
        this.type = type;
        // mPresenter is null until configViews has run; before that, the call only stores the
        // values, which initData later searches with.
        if (mPresenter != null) {
            searchResultAdapter.setSearchKeywords(keywords);
            search();
        }
    }

    private void search() {
        pageIndex = 1;
        loadingPageIndex = 1;
        // Re-enabled on each new search, because a short last page of the previous search turned
        // load more off.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        getSearchInfo();
    }

    private void getSearchInfo() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(loadingPageIndex));
        map.put("type", String.valueOf(type));
        // labels is always sent empty; only the keyword, type and paging values vary.
        map.put("labels", "");
        map.put("content", keywords);
        mPresenter.getSearchInfo(map);
    }

    @Override
    public void onRefresh() {
        // Without keywords, a refresh stops its spinner at once and sends nothing.
        if (TextUtils.isEmpty(keywords)) {
            swipeToLoadLayout.setRefreshing(false);
            return;
        }
        search();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is left alone here, so if no result arrives for this request, the next load
        // more asks for the same page again. For example, with pageIndex at 2, page 3 is
        // requested, and pageIndex becomes 3 only in showSearchResult.
        loadingPageIndex = pageIndex + 1;
        getSearchInfo();
    }

    @Override
    public void showSearchResult(SearchResultEntity entity) {
        // 第一页替换列表，之后追加；不满一页就没有更多了
        pageIndex = loadingPageIndex;
        // A reply for page 1 replaces the list instead of appending to it.
        if (pageIndex <= 1) {
            searchResultAdapter.clear();
        }
        if (entity.getData() != null) {
            searchResultAdapter.addAll(entity.getData());
        }
        // With pageSize at 20, a page of 20 items keeps load more on, while a page of 13 or a null
        // list turns it off.
        swipeToLoadLayout.setLoadMoreEnabled(entity.getData() != null && entity.getData().size() >= pageSize);
        // Checked on the whole adapter, so a later page with no items keeps earlier results
        // visible; the empty layout appears only when the list holds nothing at all.
        boolean empty = searchResultAdapter.getCount() <= 0;
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        swipeToLoadLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onComplete() {
        // Guards against a callback arriving after the views were unbound.
        if (swipeToLoadLayout == null) {
            return;
        }
        // Only the indicator that is running is stopped, so one method serves both refresh and
        // load more.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
        // Every hideLoading also ends the swipe indicators, so they stop together with the dialog.
        onComplete();
    }
}
