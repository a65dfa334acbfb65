/*
 * Shows a paged, filterable list of books for one category and opens a book's detail page on
 * click. initData reads type, order and channelId from the arguments, and filter() packs those and
 * the other filter fields with the current page into a request map for the presenter. The result
 * arrives in showFilter, which replaces the list on page 1 and appends on later pages.
 * Pull-to-refresh resets to page 1, and load-more advances the page. Load-more stays enabled only
 * while each page comes back full.
 */
package com.talvaro.reader.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.NetworkUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.ClassifyBookInfo;
import com.talvaro.reader.bean.ClassifyBookInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.adapter.ClassifyBookListAdapter;
import com.talvaro.reader.ui.contract.ClassifyListContract;
import com.talvaro.reader.ui.presenter.ClassifyListPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

public class ClassifyListFragment extends BaseFragment<ClassifyListPresenter> implements ClassifyListContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    private ClassifyBookListAdapter classifyBookListAdapter;
    /**
     * Books requested per page; showFilter also compares each result's size against it to decide
     * whether more pages may exist.
     */
    private int pageSize = 20;
    /**
     * One-based page number; 1 means the next result replaces the list instead of adding to it.
     */
    private int pageIndex = 1;
    private int type = 0;//分类id
    private int order = 0;//排序方式
    private int channelId = 1;//男、女
    private int length = 0;//长度
    private int state = 0;//连载状态
    /**
     * Starts at -1, unlike the other filters, which start at 0.
     */
    private int vip = -1;//vip/免费

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify_list;
    }

    @Override
    public void configViews() {
        initPresenter(new ClassifyListPresenter(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.color_e3e3e3), UIHelper.dip2px(getActivity(), 1), 0, 0));
        myRecyclerView.setLayoutManager(linearLayoutManager);
        myRecyclerView.setHasFixedSize(true);
        classifyBookListAdapter = new ClassifyBookListAdapter(getActivity());
        myRecyclerView.setAdapter(classifyBookListAdapter);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    @Override
    public void initData() {
        // Only type, order and channelId come from the arguments; length, state and vip keep their
        // field values.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            order = getArguments().getInt("order", 0);
            channelId = getArguments().getInt("channelId", 1);
        }
        pageIndex = 1;
        filter();
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        classifyBookListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ClassifyBookInfo classifyBookInfo = classifyBookListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The book id is sent as a String under "BookId".
                bundle.putString("BookId", String.valueOf(classifyBookInfo.getId()));
                mContext.baseStartActivity(BookDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh indicator while the fragment is paused so it does not stay spinning.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes showFilter clear the list before adding the new results.
        pageIndex = 1;
        filter();
    }

    @Override
    public void onLoadMore() {
        // The next page's results are appended by showFilter, since pageIndex is then above 1.
        pageIndex++;
        filter();
    }

    public void setType(int type) {
        // Only the field changes here; the value is sent with the next filter() call. The
        // refreshing state is set only when the network is available and the layout is bound.
        this.type = type;
        if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    public void setLength(int length) {
        this.length = length;
        if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    public void setState(int state) {
        this.state = state;
        if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    public void setVip(int vip) {
        this.vip = vip;
        if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onCompleted() {
        // Stops both the refresh and load-more indicators; showFilter calls this first for every
        // result.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void filter() {
        // Every filter field goes out as a string; note that the channel is sent under the key
        // "channelid".
        Map<String, String> params = AbsHashParams.getMap();
        params.put("order", String.valueOf(order));
        params.put("type", String.valueOf(type));
        params.put("length", String.valueOf(length));
        params.put("state", String.valueOf(state));
        params.put("vip", String.valueOf(vip));
        params.put("channelid", String.valueOf(channelId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.filter(params);
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showFilter(ClassifyBookInfoEntity classifyBookInfoEntity) {
        onCompleted();
        if (classifyBookInfoEntity != null && classifyBookInfoEntity.getData() != null && classifyBookInfoEntity.getData().size() > 0) {
            // On page 1 the old list is replaced, so a changed filter never mixes with earlier
            // results.
            if (pageIndex == 1) {
                classifyBookListAdapter.clear();
            }
            classifyBookListAdapter.addAll(classifyBookInfoEntity.getData());
        } else {
            // An empty first page clears the list, while an empty later page keeps the books
            // already shown.
            if (pageIndex == 1) {
                classifyBookListAdapter.clear();
            }
        }
        // The empty view appears whenever the adapter ends up with no items.
        emptyLayout.setVisibility((classifyBookListAdapter == null || classifyBookListAdapter.getCount() <= 0) ? View.VISIBLE : View.GONE);
        // More pages are assumed only after a full page: with pageSize 20, 20 books keep load-more
        // on, while 13 books or a null result turn it off.
        swipeToLoadLayout.setLoadMoreEnabled(classifyBookInfoEntity != null && classifyBookInfoEntity.getData() != null
                && classifyBookInfoEntity.getData().size() >= pageSize);
    }
}
