/*
 * Shows one book's comments in a RecyclerView with pull-to-refresh and load-more, paging requests
 * through BookCommentPresenter. The arguments supply the book id, a comment type that sets the
 * digest and author filters, and the book detail. onRefresh requests page 1 and onLoadMore
 * requests the next page. showTopic then replaces or appends the rows and turns load-more off once
 * a page comes back empty, and onCompleted stops the spinners and shows the empty text if no rows
 * remain. A "RefreshComment" event reloads the list, and settling at the top expands the host
 * activity's app bar.
 */
package com.talvaro.reader.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookCommentEntity;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.bean.ReplayComment;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.adapter.BookCommentAdapter;
import com.talvaro.reader.ui.contract.BookCommentContract;
import com.talvaro.reader.ui.presenter.BookCommentPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName BookCommentFragment
 * @Description 社区评论
 */
public class BookCommentFragment extends BaseFragment<BookCommentPresenter> implements BookCommentContract.View,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tvCommentEmpty)
    TextView tvCommentEmpty;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerview;

    private BookCommentAdapter bookCommentAdapter;
    /**
     * Filter type. "CommentAll", "CommentDigset" and "CommentAuthor" are matched when a request is
     * built, and any other value sends -1 for both filters.
     */
    private String commentType = "CommentAll";
    protected String bookId;
    BookDetail bookDetail = null;
    /**
     * Total count taken from the last non-empty response and exposed through getTotal.
     */
    private int total = 0;

    //每页展示的数量
    private int pageSize = 20;
    /**
     * 1-based page number, reset to 1 by onRefresh and increased before each load-more request.
     */
    private int pageIndex = 1;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_comment;
    }


    @Override
    public void initData() {

    }


    @Override
    public void configViews() {
        initPresenter(new BookCommentPresenter(mContext, this));
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // With no arguments, the book id and comment type become "" and the detail null.
        bookId = bundle != null ? getArguments().getString("BookId") : "";
        commentType = bundle != null ? getArguments().getString("CommentType") : "";
        bookDetail = bundle != null ? getArguments().getParcelable("BookDetail") : null;
        bookCommentAdapter = new BookCommentAdapter(mContext, new ArrayList<>(), bookId, bookDetail);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1,
                UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 15)));
        mRecyclerview.setAdapter(bookCommentAdapter);
        mRecyclerview.setHasFixedSize(true);
        tvCommentEmpty.setVisibility(View.GONE);
        mRecyclerview.addOnScrollListener(onScrollListener);


    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posted to the view's queue so the spinner starts after the layout is attached; the
        // listeners are set first so the refresh state reaches this fragment.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any running spinner when the page is paused so it is not left spinning.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        mRecyclerview.removeOnScrollListener(onScrollListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * POSTING mode runs onRefresh on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(final MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("RefreshComment")) {
            onRefresh();
        }
    }

    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }


    /**
     * Expands the host's app bar when scrolling settles with the first row fully visible, unless
     * every row already fits on screen.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == 0) {
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
                int first = manager.findFirstCompletelyVisibleItemPosition();
                // Adding 1 turns the last fully visible position into a count. With 20 rows and
                // rows 0–7 fully visible, last is 8, which is not 20, so the bar expands; with all
                // 5 of 5 rows visible, last is 5 and nothing happens.
                int last = manager.findLastCompletelyVisibleItemPosition() + 1;
                if (first == 0) {
                    if (bookCommentAdapter.getCount() != last)
                        BookCommentActivity.getInstance().getAppBarLayout().setExpanded(true, true);
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        Map<String, String> infoCode = AbsHashParams.getMap();
        infoCode.put("bid", bookId);
        infoCode.put("pageSize", pageSize + "");
        // pageIndex is reset inside the put, so showTopic treats the reply as the first page and
        // replaces the list.
        infoCode.put("pageIndex", "" + (pageIndex = 1));
        // "CommentAll" sends -1 for both filters, "CommentDigset" sends isDigset=1 and
        // isAuthor=-1, and "CommentAuthor" sends the reverse.
        infoCode.put("isDigset", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentDigset") ? "1" : "-1");
        infoCode.put("isAuthor", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentAuthor") ? "1" : "-1");
        mPresenter.getTopic(infoCode);
    }

    @Override
    public void onLoadMore() {
        Map<String, String> infoCode = AbsHashParams.getMap();
        infoCode.put("bid", bookId);
        infoCode.put("pageSize", pageSize + "");
        // Pre-increment, so the first load-more after a refresh asks for page 2.
        infoCode.put("pageIndex", ++pageIndex + "");
        infoCode.put("isDigset", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentDigset") ? "1" : "-1");
        infoCode.put("isAuthor", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentAuthor") ? "1" : "-1");
        mPresenter.getTopic(infoCode);
    }


    @Override
    public void showTopic(BookCommentEntity data) {
        // A non-empty page updates the total; page 1 clears the list first so a refresh replaces
        // it, and later pages append.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            setTotal(data.getTotal());
            if (pageIndex <= 1) {
                bookCommentAdapter.clear();
            }
            bookCommentAdapter.addAll(data.getData());
        } else {
            // A null or empty reply clears the list only when it is page 1, then ends and disables
            // load-more until the next onRefresh turns it back on.
            if (pageIndex <= 1) {
                bookCommentAdapter.clear();
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        // The empty text is hidden here and shown only in onCompleted when no rows remain.
        if (bookCommentAdapter.getCount() > 0) {
            tvCommentEmpty.setVisibility(View.GONE);
        }
        // Asks the host activity to update the comment count for its current tab, but only when
        // that activity instance and its pager exist.
        if (BookCommentActivity.getInstance() != null && BookCommentActivity.getInstance().getViewPager() != null) {
            //设置评论数量
            BookCommentActivity.getInstance().setTvCommentCount(BookCommentActivity.getInstance().getViewPager().getCurrentItem());
        }
    }

    @Override
    public void onCompleted() {
        // Runs after a request finishes and stops whichever spinner is active.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (bookCommentAdapter.getCount() <= 0) {
            tvCommentEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showReplyComment(List<ReplayComment> data) {

    }

    /***
     * 当前书籍社区点赞评论数totalCount
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Before configViews runs, only the field is set, and configViews then overwrites it from the
     * arguments; after that, the adapter gets the new detail too.
     */
    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
        if (null != bookCommentAdapter) {
            bookCommentAdapter.setBookDetail(bookDetail);
        }
    }
}
