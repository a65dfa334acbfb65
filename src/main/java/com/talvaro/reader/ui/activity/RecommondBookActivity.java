/*
 * Lists the books of a recommendation column. With a non-zero column id from the intent, it loads
 * them in pages from the presenter: pull-to-refresh loads page 1 and replaces the list, load-more
 * requests the next page and appends it, and paging stops once a page comes back short. With id 0,
 * it turns off both gestures and shows the books passed in the intent, converted into the same
 * DataBean type. Both paths fill the shared moreList that the adapter was built with, and tapping
 * a book opens its detail page.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.MoreRecommondInfoEntity;
import com.talvaro.reader.bean.RecommendBookInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.MoreRecommondAdapter;
import com.talvaro.reader.ui.contract.RecommondBookContract;
import com.talvaro.reader.ui.presenter.RecommondBookPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 推荐栏目的更多书籍：有栏目id时分页请求，栏目id为0时显示传入的书籍
 */
public class RecommondBookActivity extends BaseActivity<RecommondBookPresenter> implements RecommondBookContract.View,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Intent extra keys: the title text, the column id (read as an int), and a parcelable list of
     * RecommendBookInfo that is used only when the id is 0.
     */
    public static final String INTENT_BEAN = "RecommondBookTitle";
    public static final String INTENT_BEAN_ID = "RecommondBookMid";
    public static final String INTENT_BEAN_RECOMMEND = "RecommondBookList";

    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.swipe_target)
    MyRecyclerView mSwipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    private MoreRecommondAdapter moreRecommondAdapter;
    /**
     * This is the list passed to the adapter's constructor. It is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<MoreRecommondInfoEntity.DataBean> moreList = new ArrayList<>();
    private int mid;
    /**
     * Sent with every request, and also the last-page threshold: a page with fewer than 20 results
     * turns load-more off.
     */
    private int pageSize = 20;
    /**
     * Page number starting at 1. onRefresh resets it to 1, and onLoadMore increments it before
     * sending the request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommond_book);
    }

    @Override
    public void configViews() {
        // Defaults to 0 when the extra is missing, which makes initData use the local mode with no
        // paging.
        mid = getIntent().getIntExtra(INTENT_BEAN_ID, 0);
        initPresenter(new RecommondBookPresenter(this));
    }

    @Override
    public void initData() {
        mTextView.setText(getIntent().getStringExtra(INTENT_BEAN));
        moreRecommondAdapter = new MoreRecommondAdapter(mContext, moreList);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.color_e3e3e3), 1, UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));
        mSwipeTarget.setAdapter(moreRecommondAdapter);
        mSwipeTarget.setSwipeToLoadLayout(mSwipeToLoadLayout);
        // The bounds check ignores taps whose position is outside moreList. The book id is passed
        // to BookDetailActivity as a String under "BookId".
        moreRecommondAdapter.setOnItemClickListener((view, position) -> {
            if (position >= 0 && position < moreList.size()) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", String.valueOf(moreList.get(position).getId()));
                baseStartActivity(BookDetailActivity.class, bundle);
            }
        });
        if (mid != 0) {
            mSwipeToLoadLayout.setOnRefreshListener(this);
            mSwipeToLoadLayout.setOnLoadMoreListener(this);
            // Posting delays the refresh until the layout is attached. The listeners are
            // registered first because starting the refresh calls onRefresh, which requests page
            // 1.
            mSwipeToLoadLayout.post(() -> mSwipeToLoadLayout.setRefreshing(true));
        } else {
            // 栏目id为0：显示传入的书籍，不分页
            mSwipeToLoadLayout.setRefreshEnabled(false);
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
            ArrayList<RecommendBookInfo> books = getIntent().getParcelableArrayListExtra(INTENT_BEAN_RECOMMEND);
            if (books != null) {
                for (RecommendBookInfo book : books) {
                    MoreRecommondInfoEntity.DataBean bean = new MoreRecommondInfoEntity.DataBean();
                    // RecommendBookInfo stores its id as a String, which is parsed here into the
                    // int id of DataBean.
                    bean.setId(Integer.parseInt(book.getId()));
                    bean.setBooktitle(book.getBooktitle());
                    bean.setAuthor(book.getAuthor());
                    bean.setCover(book.getCover());
                    bean.setIntroduction(book.getIntroduction());
                    bean.setState(book.getState());
                    bean.setBooklength(book.getBooklength());
                    moreList.add(bean);
                }
            }
            // A single notification after the whole loop redraws the list once.
            moreRecommondAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindEvent() {

    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running spinner when the screen goes into the background.
        stopRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Turns load-more back on, since showMoreRecommond may have turned it off after a short
        // last page.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        getMoreRecommondInfo();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so showMoreRecommond sees a pageIndex above 1 and
        // appends the results.
        pageIndex++;
        getMoreRecommondInfo();
    }

    private void getMoreRecommondInfo() {
        Map<String, String> map = AbsHashParams.getMap();
        // mid, pageSize and pageIndex are all sent as strings. For example, the second load-more
        // after a refresh of column 12 sends mid "12", pageSize "20" and pageIndex "3".
        map.put("mid", String.valueOf(mid));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getMoreRecommondInfo(map);
    }

    @Override
    public void showMoreRecommond(List<MoreRecommondInfoEntity.DataBean> list) {
        // 第一页替换，之后追加；不满一页就没有更多了
        if (pageIndex <= 1) {
            moreList.clear();
        }
        moreList.addAll(list);
        moreRecommondAdapter.notifyDataSetChanged();
        // Example with pageSize 20: a page of 13 books turns load-more off. A page of exactly 20
        // leaves it on, so one more, empty page is needed before it stops.
        if (list.size() < pageSize) {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onCompleted() {
        stopRefresh();
    }

    private void stopRefresh() {
        // Each flag is checked before it is cleared, so calling this while nothing is running
        // changes nothing. onPause, onCompleted and hideLoading all rely on this.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        stopRefresh();
    }
}
