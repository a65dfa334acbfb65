/*
 * Shows the user's bookshelf in one RecyclerView, either as a three-column cover grid (modelType
 * 2) or as a list (modelType 3), with position 0 reserved for a header entry. Loading runs on a
 * thread pool. With network, NetWorkCallable asks the presenter for the remote shelf, whose reply
 * reaches showBookShelfList and is merged with the local database by CallBackSync; offline,
 * NoNetWorkCallable reads only the database. Both workers hand a new list to UIHandler, where
 * message 0 refills the active adapter and message 1 shows the empty view. Long presses open a
 * bottom dialog for pinning, deleting, comments, sharing and four choices that open
 * UserConsumeDialogFragment after it closes, while a popup switches mode or opens batch
 * management.
 */
package com.talvaro.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.listener.OnDialogButtonClickListener;
import com.talvaro.dev.libs.manager.DialogManager;
import com.talvaro.dev.libs.utils.NetworkUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ThreadPoolUtils;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookShelfList;
import com.talvaro.reader.bean.DialogBookOperateBean;
import com.talvaro.reader.bean.NewSignData;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.ManageBookShelfActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.adapter.BookShelfCoverAdapter;
import com.talvaro.reader.ui.adapter.BookShelfListAdapter;
import com.talvaro.reader.ui.contract.RecommendContract;
import com.talvaro.reader.ui.listener.ClickEvent;
import com.talvaro.reader.ui.presenter.BookShelfPresenter;
import com.talvaro.reader.utils.ShareUtils;
import com.talvaro.reader.utils.WrapContentLGridLayoutManager;
import com.talvaro.reader.utils.WrapContentLinearLayoutManager;
import com.talvaro.reader.view.popupwindow.OnPopupWindowClickListener;
import com.talvaro.reader.view.popupwindow.PopupWindowModel;
import com.talvaro.reader.view.popupwindow.PopupWindowView;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.DialogBottomAdapter;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 书架
 */
public class BookShelfFragment extends BaseFragment<BookShelfPresenter> implements RecommendContract.View, OnRefreshListener {

    /**
     * ButterKnife binds these views from R.layout.fragment_bookshelf. The single RecyclerView
     * below serves both display modes, which are switched by swapping its layout manager and
     * adapter rather than by using a second view.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView bookShelfCoverRv;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Last remote shelf response. showBookShelfList case 0 sets it on the presenter callback, and
     * CallBackSync reads it later on a pool thread.
     */
    private BookShelfList mBookShelfList;

    /**
     * Eight cells for the bottom dialog grid, filled in initData. Their add order fixes the
     * positions that DialogBookOperateClick switches on, and showBottomDialog rewrites index 0 for
     * each book depending on isTop.
     */
    private List<DialogBookOperateBean> operateBeanList;
    /**
     * Replaced by every showBottomDialog call. The operate handlers dismiss it, which fires the
     * dismiss listener that may open the consumption dialog.
     */
    private DialogPlus dialogPlus;

    /**
     * Stays null until the end of configViews, and refreshData returns without doing anything
     * while it is null.
     */
    private ThreadPoolUtils mThreadPoolUtils;
    /**
     * Both adapters exist at the same time. modelType decides which one is attached and which one
     * the show, remove and sign paths update.
     */
    private BookShelfCoverAdapter bookShelfCoverAdapter;
    private BookShelfListAdapter bookShelfListAdapter;
    /**
     * Created in configViews on the looper of the thread that runs it. Worker runnables post list
     * swaps and message codes 0, 1, 3 and 4 to it.
     */
    private UIHandler mUIHandler;

    /**
     * Single instances reused for every refresh. Each implements Runnable, and refreshData submits
     * one of them per call.
     */
    private NoNetWorkCallable noNetWorkCallable;
    private NetWorkCallable netWorkCallable;
    private CallBackSync mCallBackSync;
    private DialogBottomAdapter adapter;
    /**
     * Built lazily on the first initPopup and kept afterwards, so popupWindowModels has to be
     * filled by initData before that first call.
     */
    private PopupWindowView popupWindowView;
    private List<PopupWindowModel> popupWindowModels;

    /**
     * Backing list that the active adapter mirrors: index 0 is the header placeholder, then
     * recommended books, then shelf books. Adapter callback positions index it directly. Workers
     * build replacements off the main thread, and volatile makes the assigned reference visible to
     * other threads.
     */
    private volatile List<RecommendBook> bookShelfBooks;
    /**
     * Hot recommendations from the last remote result, minus those already stored as
     * recommendations or deleted. addBookShelf, showOrder and UIHandler case 3 also read it.
     */
    private List<RecommendBook> recommendBooks;

    /**
     * Cached by newInstance and cleared in onDestroyView.
     */
    private static BookShelfFragment instance;
    //2 封面模式, 3 列表模式

    private int modelType;
    /**
     * Pin order counter that only grows during this fragment's life. Starting from 0, pinning two
     * books gives the first orderTop 1 and the second orderTop 2. Unpinning sets a book back to 0
     * without lowering the counter.
     */
    private int orderTop = 0;
    /**
     * Shelf index of the book the dialog acts on. It is written by the DialogBookOperateClick
     * constructor and read by pin, delete, comments, share and the dismiss listener.
     * showBookShelfList cases 1 and 2 also read it after a server delete.
     */
    private int bookPosition;
    /**
     * -1 means no pending follow-up. Grid choices 4 to 7 set it to 0 to 3, and userConsumeDialog
     * resets it when the dismiss listener acts on it.
     */
    private int dialogPosition = -1;
    /**
     * Set once NetWorkCallable has sent the local book ids with a shelf request, so later
     * refreshes skip them. onActivityResult clears it, so the next network refresh sends the ids
     * again.
     */
    private boolean syncData;

    /**
     * Returns the cached fragment when one exists. After onDestroyView has cleared the cache, it
     * builds a new one.
     */
    public static BookShelfFragment newInstance() {
        if (null == instance) {
            instance = new BookShelfFragment();
        }
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is the batch management screen started from the popup. The isAdded check
        // skips the reload when the fragment is no longer attached.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && isAdded()) {
            //初始化同步数据状态值
            setSyncStatus(false);
            refreshData();
        }
    }

    /**
     * 初始化同步数据状态值
     *
     * @param syncData
     */
    public void setSyncStatus(boolean syncData) {
        this.syncData = syncData;
    }

    /**
     * Runs through UIHandler message 0. It makes the list visible, reloads the adapter for the
     * current modelType from bookShelfBooks, relays out the view and stops the refresh spinner.
     */
    private void showRecyclerView() {
        if (null != emptyView) {
            bookShelfCoverRv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (modelType == 2) {
            if (null != bookShelfCoverAdapter) {
                bookShelfCoverAdapter.addAllFixed(bookShelfBooks);
            }
        } else {
            if (null != bookShelfListAdapter) {
                bookShelfListAdapter.addAllFixed(bookShelfBooks);
            }
        }
        if (null != bookShelfCoverRv) {
            // Asks the RecyclerView for a new layout after the adapter reload, because a swap of
            // layout manager may just have happened in the popup handler.
            bookShelfCoverRv.requestLayout();
        }
        //刷新动画
        if (null != swipeToLoadLayout) {
            swipeToLoadLayout.setRefreshing(false);
        }
        // Posts a MessageEvent tagged intentSign on the default EventBus each time the shelf is
        // displayed.
        EventBus.getDefault().post(new MessageEvent("intentSign"));
    }

    /**
     * Clears only the adapter that matches modelType and hands emptyView to MyRecyclerView.
     * bookShelfBooks itself keeps its contents here.
     */
    private void showEmptyView() {
        if (modelType == 2) {
            if (null != bookShelfCoverAdapter) {
                bookShelfCoverAdapter.clear();
            }
        } else {
            if (bookShelfListAdapter != null) {
                bookShelfListAdapter.clear();
            }
        }
        if (bookShelfCoverRv != null) {
            bookShelfCoverRv.setEmptyView(emptyView);
        }
    }

    @Override
    public void initData() {
        // Starts the asynchronous load before the dialog and popup lists are filled. The work only
        // reaches the UI later through UIHandler, so it does not depend on these lists.
        refreshData();

        // Grid positions follow this order, and DialogBookOperateClick handles them as 0 pin
        // toggle, 1 delete, 2 comments, 3 share, and 4 to 7 the consumption dialog with index 0 to
        // 3.
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.icon_zd));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_sc), R.mipmap.icon_sc));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pl), R.mipmap.icon_sp));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_fx), R.mipmap.icon_fx));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_ds), R.mipmap.icon_ds));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_yp), R.mipmap.icon_yp));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_tj), R.mipmap.icon_tj));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pf), R.mipmap.icon_pf));

        // The dialog adapter is given operateBeanList itself, so showBottomDialog can relabel
        // index 0 and then pass the same list to setList.
        adapter = new DialogBottomAdapter(getSupportActivity(), operateBeanList);

        if (modelType == 2) {
            // The first popup entry offers the mode that is not active. In cover mode it carries
            // key 3, meaning switch to list, and otherwise key 2. The popup handler flips the key,
            // title and icon after each switch. The second entry, key 4, is batch management.
            popupWindowModels.add(new PopupWindowModel(R.string.text_list_mode, R.mipmap.lbpx_icon, 3));
        } else {
            popupWindowModels.add(new PopupWindowModel(R.string.text_cover_mode, R.mipmap.fmms_icon, 2));
        }
        popupWindowModels.add(new PopupWindowModel(R.string.text_batch_management, R.mipmap.plgl_icon, 4));
    }

    /**
     * Does nothing until configViews has created the pool. Otherwise the network check at call
     * time picks the remote fetch or the offline database load, and the result reaches the screen
     * later through UIHandler.
     */
    public void refreshData() {
        if (mThreadPoolUtils == null) {
            return;
        }
        if (NetworkUtils.isAvailable(mContext)) {
            //网络可用
            mThreadPoolUtils.execute(netWorkCallable);
        } else {
            //网络不可用
            mThreadPoolUtils.execute(noNetWorkCallable);
        }
    }

    @Override
    public void configViews() {
        // initData, bindEvent and refreshData all use objects created here. mThreadPoolUtils is
        // assigned last, so refreshData stays a no-op until this method has finished.
        mUIHandler = new UIHandler(this);
        initPresenter(new BookShelfPresenter(this));

        // Falls back to 3, list mode, when nothing has been saved. Mode 2 is the cover grid.
        modelType = SharedPreferencesUtil.getInstance().getInt("modelType", 3);
        bookShelfBooks = new ArrayList<>(32);
        recommendBooks = new ArrayList<>();
        popupWindowModels = new ArrayList<>();

        operateBeanList = new ArrayList<>();
        bookShelfCoverRv.setHasFixedSize(true);

        // Both adapters get the same clickEvent and are created up front, so the popup can swap
        // them without rebuilding anything.
        bookShelfCoverAdapter = new BookShelfCoverAdapter(mContext, clickEvent, true);
        bookShelfListAdapter = new BookShelfListAdapter(mContext, clickEvent, true);

        // The grid manager is created with 3 columns for cover mode, and the linear manager is
        // used for every other modelType value.
        if (modelType == 2) {
            WrapContentLGridLayoutManager linearLayoutManager = new WrapContentLGridLayoutManager(mContext, 3);
            bookShelfCoverRv.setLayoutManager(linearLayoutManager);
            bookShelfCoverRv.setAdapter(bookShelfCoverAdapter);
        } else {
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
            bookShelfCoverRv.setLayoutManager(linearLayoutManager);
            bookShelfCoverRv.setAdapter(bookShelfListAdapter);
        }
        bookShelfCoverRv.setSwipeToLoadLayout(swipeToLoadLayout);

        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView emptyViewTv = (TextView) emptyView.findViewById(R.id.emptyView_tv);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyTv.setText(R.string.text_bookshelf_none);
        emptyViewTv.setVisibility(View.VISIBLE);
        emptyIv.setBackgroundResource(R.mipmap.zwjl_icon);
        // The empty view's text link sets MainActivity's current item to 0.
        emptyViewTv.setOnClickListener(v ->
                MainActivity.getInstance().setCurrentItem(0));

        mThreadPoolUtils = ThreadPoolUtils.getInstance();
        netWorkCallable = new NetWorkCallable();
        noNetWorkCallable = new NoNetWorkCallable();
        mCallBackSync = new CallBackSync();

    }

    @Override
    public void bindEvent() {
        // Cover and list adapters get separate listeners. Only the list adapter also has a
        // per-view click that opens the bottom dialog.
        bookShelfCoverAdapter.setOnItemClickListener(bookShlefCoverClick);
        bookShelfCoverAdapter.setOnItemLongClickListener(bookShlefCoverLongClick);
        bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
        bookShelfListAdapter.setOnItemLongClickListener(bookShlefListLongClick);
        bookShelfListAdapter.setOnViewClickListener(onViewClickListener);

        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Presenter callback. typ 0 carries the shelf response. typ 1 and 2 are handled the same way,
     * as confirmation of a server delete for the book at bookPosition: the book is removed from
     * the list and adapter, then from the database, and the progress dialog is closed.
     */
    @Override
    public <T> void showBookShelfList(T data, int typ) {
        switch (typ) {
            case 0:
                mBookShelfList = (BookShelfList) data;
                if (null != mBookShelfList) {
                    // The merge queries the database, so it runs on the pool. A null response
                    // leaves the current shelf as it is.
                    mThreadPoolUtils.execute(mCallBackSync);
                }
                break;
            case 1:
            case 2:
                //获取bookid
                final String id = bookShelfBooks.get(bookPosition).getId();
                bookShelfBooks.remove(bookPosition);
                if (modelType == 2) {
                    bookShelfCoverAdapter.remove(bookPosition);
                    if (bookShelfCoverAdapter.getCount() == 0) {
                        //提示无书->书架列表为空
                        showEmptyView();
                    }
                } else {
                    bookShelfListAdapter.remove(bookPosition);
                    if (bookShelfListAdapter.getCount() == 0) {
                        //提示无书->书架列表为空
                        showEmptyView();
                    }
                }
                // The database delete is queued after the UI update, so the list and the adapter
                // are already consistent when it runs.
                mThreadPoolUtils.execute(() -> BookCaseDBManager.getInstance().delete(id));

                dismissDialog();
                ToastUtils.showToast(R.string.text_delete_success);
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Stops a spinner that is still running when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != swipeToLoadLayout && swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped right after the load is queued. showRecyclerView stops it again
        // once data is shown.
        refreshData();

        if (null != swipeToLoadLayout) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }


    @Override
    public void onDestroyView() {
        // Clearing the cache before the view goes away lets newInstance create a new fragment next
        // time.
        instance = null;
        super.onDestroyView();
    }

    /**
     * Click callback passed to both adapters. typ 0 opens WebH5Activity without a navigation bar
     * when the guide_activity flag is true and the network is available, and LoginActivity when
     * the flag is false. typ 1 opens ReadActivity for bookShelfBooks[position] and brings an
     * existing instance to the front.
     */
    private final ClickEvent clickEvent = (position, typ) -> {
        //点击书架封面的两种类型
        if (typ == 0) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                if (!NetworkUtils.isAvailable(mContext)) {
                    ToastUtils.showToast("当前网络连接不可用,请您开启后重试!");
                    return;
                }
                Intent signIntent = new Intent(mContext, WebH5Activity.class);
                signIntent.putExtra("showNavigationBar", false);
                signIntent.putExtra("url", "https://operate.novels.example/app/signin");
                startActivity(signIntent);
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else if (typ == 1) {
            //随随看跳转
            Intent intent = new Intent(getActivity(), ReadActivity.class);
            intent.putExtra("RecommendBooksBean", bookShelfBooks.get(position));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    };

    /**
     * Builds and shows a new bottom dialog for bookShelfBooks[position]. Positions past the end
     * and null entries are ignored. Creating DialogBookOperateClick sets bookPosition, which every
     * later grid action and the dismiss listener depend on.
     */
    private void showBottomDialog(int position) {
        if (position >= bookShelfBooks.size()) {
            return;
        }
        RecommendBook item = bookShelfBooks.get(position);
        if (item == null) {
            return;
        }
        //对话框
        View view = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
        ImageView bookIv = (ImageView) view.findViewById(R.id.book_iv);
        TextView bookNameTv = (TextView) view.findViewById(R.id.book_name_tv);
        TextView authorTv = (TextView) view.findViewById(R.id.author_tv);


        String icon = item.getCover();
        // A cover without "http" is treated as a relative path and gets a host prefix chosen by
        // type: 2 takes the first host and any other type the second. The share action uses the
        // same rule.
        if (null != icon && !icon.contains("http")) {
            if (item.getType() == 2) {
                //有声
                icon = "https://res.novels.example" + icon;
            } else {
                //文字
                icon = "https://res.reader.example" + icon;
            }
        }
        Glide.with(mContext).load(icon).placeholder(R.mipmap.lc_book_image).into(bookIv);

        bookNameTv.setText(item.getBooktitle());

        // Builds the subtitle as author · class · status. For example, author A, class B and state
        // "0" give "A · B · 连载". Any other state, including null, ends in "完结". A class equal to
        // the literal string "null" is left out.
        StringBuilder sb = new StringBuilder();
        if (item.getAuthor() != null) {
            sb.append(item.getAuthor()).append(" · ");
        }
        if (item.getTclass() != null && !item.getTclass().equals("null")) {
            sb.append(item.getTclass()).append(" · ");
        }
        if (item.getState() != null && item.getState().equals("0")) {
            sb.append("连载");
        } else {
            sb.append("完结");
        }
        authorTv.setText(sb.toString());

        GridView operateGv = (GridView) view.findViewById(R.id.book_operate_gv);
        operateGv.setAdapter(adapter);

        // Index 0 is relabelled before setList, so the first cell matches this book's isTop state.
        // The icon stays the same for both labels.
        if (item.isTop()) {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_cancle_zd), R.mipmap.icon_zd));
        } else {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.icon_zd));
        }
        adapter.setList(operateBeanList);

        operateGv.setOnItemClickListener(new DialogBookOperateClick(position));

        // Only clicks on into_book_tv are handled. They open BookDetailActivity for this book
        // through the host activity with request code 41, then close the dialog.
        dialogPlus = DialogPlus.newDialog(getSupportActivity())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setOnClickListener((plus, view1) -> {

                    switch (view1.getId()) {
                        case R.id.into_book_tv:
                            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                            intent.putExtra("BookId", item.getId());
                            mContext.startActivityForResult(intent, 41);
                            plus.dismiss();
                            break;
                        default:
                            break;
                    }

                })
                .setOnDismissListener(plus -> {
                    // Fires on every dismissal. Only a pending choice from 4 to 7 opens the
                    // consumption dialog, for the book at bookPosition. The size check skips it if
                    // a delete has shortened the list past that index.
                    if (dialogPosition >= 0 && bookPosition < bookShelfBooks.size()) {
                        userConsumeDialog(bookShelfBooks.get(bookPosition).getId(), dialogPosition);
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogPlus.show();
    }

    /**
     * Grid handler for one dialog. The constructor stores its position in the shared bookPosition
     * field rather than in the handler, so each new dialog redirects all later actions to its own
     * book.
     */
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {

        public DialogBookOperateClick(int position) {
            bookPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            switch (position) {
                case 0:
                    //置顶
                    final RecommendBook recommendBook = bookShelfBooks.get(bookPosition);
                    if (recommendBook.getIsRecommend().equals("1")) {
                        ToastUtils.showLongToast("推荐书暂不支持置顶!");
                        dialogPlus.dismiss();
                        return;
                    }
                    showDialog(false);
                    mThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            //已置顶则取消置顶,否则置顶
                            if (recommendBook.isTop()) {
                                recommendBook.setTop(false);
                                recommendBook.setOrderTop(0);
                            } else {
                                // Pinning first drops the matching entry from recommendBooks, then
                                // takes the next orderTop, sets the top flag and clears the
                                // recommend flag. Unpinning only resets the flag and the order.
                                addBookShelf(bookPosition);
                                orderTop++;
                                recommendBook.setTop(true);
                                recommendBook.setIsRecommend("0");
                                recommendBook.setOrderTop(orderTop);
                            }
                            // Touch time is refreshed on both pin and unpin before the record is
                            // written back.
                            recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));

                            BookCaseDBManager.getInstance().update(recommendBook);
                            // showOrder rebuilds the list from the database on this same pool
                            // thread and posts message 0 to redraw.
                            showOrder();
                        }
                    });
                    dialogPlus.dismiss();
                    break;
                case 1:
                    //删除
                    DialogManager.getInstance().initDialog(mContext, mContext.getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogConfirmClick() {
                            try {
                                // Returns early when bookPosition no longer fits the list, which
                                // can happen after the list changed while the confirmation was
                                // open.
                                if (bookPosition > bookShelfBooks.size() - 1) {
                                    return;
                                }
                                showDialog(false);
                                //推荐/远程删除
                                final RecommendBook book = bookShelfBooks.get(bookPosition);
                                if (modelType == 2) {
                                    // Three paths per mode. A book flagged "1" is removed locally
                                    // and through deleteRecommendBook. When guide_activity is
                                    // true, other books are deleted on the server and removed
                                    // later in showBookShelfList. Otherwise they are removed
                                    // locally and through delete.
                                    if ("1".equals(book.getIsRecommend())) {
                                        //本地删除
                                        bookShelfBooks.remove(bookPosition);
                                        bookShelfCoverAdapter.remove(bookPosition);
                                        if (bookShelfCoverAdapter.getCount() == 0) {
                                            //提示无书->书架列表为空
                                            showEmptyView();
                                        }
                                        mThreadPoolUtils.execute(() -> BookCaseDBManager.getInstance().deleteRecommendBook(book.getId()));
                                        dismissDialog();
                                    } else if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                        //远程服务器删除
                                        final Map<String, String> map = AbsHashParams.getMap();
                                        if (book.getType() == 2) {//有声
                                            // Audio ids carry an offset: the request sends the id
                                            // minus Constant.BASE_VALUE, floored at 0, so an id
                                            // equal to BASE_VALUE plus 12 sends "12". parseInt
                                            // throws on a non-numeric id, and the catch below
                                            // turns that into a toast.
                                            String bookId = String.valueOf(Math.max(Integer.parseInt(book.getId()) - Constant.BASE_VALUE, 0));
                                            map.put("bid", bookId);
                                            map.put("type", "2");//取消收藏有声书,网络请求参数不一致
                                            mPresenter.deleteAudioBook(map);
                                        } else {//书籍
                                            /*
                                             * bids (string): 书籍ID字符串,多个用逗号隔开 ,
                                             */
                                            map.put("bids", book.getId());
                                            mPresenter.deleteBook(map);
                                        }
                                    } else {
                                        //未登录本地删除
                                        bookShelfBooks.remove(bookPosition);
                                        bookShelfCoverAdapter.remove(bookPosition);
                                        if (bookShelfCoverAdapter.getCount() == 0) {
                                            //提示无书->书架列表为空
                                            showEmptyView();
                                        }
                                        mThreadPoolUtils.execute(() -> BookCaseDBManager.getInstance().delete(book.getId()));
                                        dismissDialog();
                                    }
                                } else {
                                    // List mode follows the same three paths, but with
                                    // bookShelfListAdapter instead of the cover adapter.
                                    if ("1".equals(book.getIsRecommend())) {
                                        //本地删除
                                        bookShelfBooks.remove(bookPosition);
                                        bookShelfListAdapter.remove(bookPosition);
                                        if (bookShelfListAdapter.getCount() == 0) {
                                            //提示无书->书架列表为空
                                            showEmptyView();
                                        }
                                        mThreadPoolUtils.execute(() -> BookCaseDBManager.getInstance().deleteRecommendBook(book.getId()));
                                        dismissDialog();
                                    } else if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                        //远程服务器删除
                                        final Map<String, String> map = AbsHashParams.getMap();
                                        if (book.getType() == 2) {//有声
                                            String bookId = String.valueOf(Math.max(Integer.parseInt(book.getId()) - Constant.BASE_VALUE, 0));
                                            map.put("bid", bookId);
                                            map.put("type", "2");//取消收藏有声书,网络请求参数不一致
                                            mPresenter.deleteAudioBook(map);
                                        } else {//书籍
                                            /*
                                             * bids (string): 书籍ID字符串,多个用逗号隔开 ,
                                             */
                                            map.put("bids", book.getId());
                                            mPresenter.deleteBook(map);
                                        }
                                    } else {
                                        //未登录本地删除
                                        bookShelfBooks.remove(bookPosition);
                                        bookShelfListAdapter.remove(bookPosition);
                                        if (bookShelfListAdapter.getCount() == 0) {
                                            //提示无书->书架列表为空
                                            showEmptyView();
                                        }
                                        mThreadPoolUtils.execute(() -> BookCaseDBManager.getInstance().delete(book.getId()));
                                        dismissDialog();
                                    }
                                }
                                // Closes the bottom dialog on every path. dialogPosition is -1
                                // here, so the dismiss listener opens nothing.
                                dialogPlus.dismiss();
                            } catch (Exception e) {
                                // Any exception in the delete paths, such as a failed id parse or
                                // an index change, ends in this toast, and the dialog stays open.
                                ToastUtils.showToast("操作出现异常,请稍后重试!");
                            }
                        }

                        @Override
                        public void onDialogCancelClick() {

                        }
                    }).show();
                    break;
                case 2:
                    //跳转评论界面
                    Bundle bundle = new Bundle();
                    // Opens the comments screen for the book and leaves the bottom dialog open.
                    bundle.putString("BookId", bookShelfBooks.get(bookPosition).getId());
                    mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
                case 3:
                    //分享
                    dialogPlus.dismiss();
                    String url = "https://m.reader.example/book/" + (bookShelfBooks.get(bookPosition).getId());
                    String cover = bookShelfBooks.get(bookPosition).getCover();
                    String imageUrl = null != cover && !cover.contains("http") ? (bookShelfBooks.get(bookPosition).getType() == 2 ? "https://res.novels.example" : "https://res.reader.example") + cover : cover;
                    ShareUtils.showShare(mContext, url, bookShelfBooks.get(bookPosition).getBooktitle(), "", imageUrl);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    //对话框关闭后弹出用户消费对话框
                    dialogPosition = position - 4;
                    dialogPlus.dismiss();
                    break;
            }

        }
    }

    /**
     * Acts only when the book at position is flagged "1". It then removes the first recommendBooks
     * entry with the same id. bookShelfBooks and the database are not touched.
     */
    private void addBookShelf(int position) {
        RecommendBook currentRecommendBook = bookShelfBooks.get(position);
        //判断之前缓存本地是否是推荐书
        if ("1".equals(currentRecommendBook.getIsRecommend())) {
            if (null != recommendBooks) {
                Iterator<RecommendBook> it = recommendBooks.iterator();
                RecommendBook recommendBook;
                while (it.hasNext()) {
                    recommendBook = it.next();
                    if (recommendBook.getId().equals(currentRecommendBook.getId())) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Position 0 switches mode according to the model's current key. Position 1 opens batch
     * management with request 5, and onActivityResult handles the result. Other positions do
     * nothing.
     */
    private final OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel model) {
            switch (position) {
                case 0:
                    //封面/列表切换
                    if (model.getModelKey() == 3) {
                        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
                        bookShelfCoverRv.setLayoutManager(linearLayoutManager);
                        bookShelfCoverRv.setAdapter(bookShelfListAdapter);
                        model.setModelTitle(R.string.text_cover_mode);
                        model.setModelIcon(R.mipmap.fmms_icon);
                        model.setModelKey(2);
                        modelType = 3;
                        refreshData();
                    } else if (model.getModelKey() == 2) {
                        WrapContentLGridLayoutManager linearLayoutManager = new WrapContentLGridLayoutManager(mContext, 3);
                        bookShelfCoverRv.setLayoutManager(linearLayoutManager);
                        bookShelfCoverRv.setAdapter(bookShelfCoverAdapter);
                        model.setModelTitle(R.string.text_list_mode);
                        model.setModelIcon(R.mipmap.lbpx_icon);
                        model.setModelKey(3);
                        modelType = 2;
                        refreshData();
                    }
                    // Saved after either branch, so the mode survives restarts and
                    // NoNetWorkCallable reads it again on the next offline load.
                    SharedPreferencesUtil.getInstance().putInt("modelType", modelType);
                    break;
                case 1:
                    //批量管理
                    if (isAdded()) {
                        Intent intent = new Intent(getActivity(), ManageBookShelfActivity.class);
                        intent.putExtra("bookcase", "0");
                        intent.putExtra("modelType", modelType);
                        startActivityForResult(intent, 5);
                    }
                    break;
            }
        }
    };

    public void userConsumeDialog(String bookId, int index) {
        // Resets dialogPosition first so later dismissals open nothing. Then it shows the dialog
        // fragment with the book id and an index from 0 to 3 as arguments.
        dialogPosition = -1;
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", index);
        userConsumeDialogFragment.setArguments(bundle);
        userConsumeDialogFragment.show(getFragmentManager(), "");
    }

    /**
     * Needs a non-null activity, otherwise it does nothing. The popup is built once with
     * popupWindowModels and reused, and the click listener is attached again on every show.
     */
    public void initPopup(View parent, Activity activity) {
        if (null != activity) {
            if (null == popupWindowView) {
                popupWindowView = new PopupWindowView(activity);
                // Width, height and offset are given in dp and converted to pixels for this
                // activity.
                popupWindowView.initView(UIHelper.dip2px(activity, 120), UIHelper.dip2px(activity, 105), UIHelper.dip2px(activity, -1), R.mipmap.icon_sj_zkgd, popupWindowModels);
            }
            popupWindowView.showPopupWindow(parent);
            popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
        }
    }

    private final RecyclerArrayAdapter.OnItemClickListener bookShlefCoverClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Position 0 is the header and is ignored here. Positions past bookShelfBooks are
            // dropped too.
            if (position == 0)
                return;
            if (position >= bookShelfBooks.size()) {
                return;
            }
            //书架点击事件，点击推荐书自动加入书籍列表
            addBookShelf(position);
            //有声书打开详情,其余打开阅读
            Intent intent;
            if(bookShelfBooks.get(position).getType() == 2){
                String id = bookShelfCoverAdapter.getItem(position).getId();
                // Audio books open SoundBookDetailActivity with the offset-removed id, floored at
                // 0. Every other type opens ReadActivity with the adapter's item.
                int bookId = Math.max(Integer.parseInt(id) - Constant.BASE_VALUE,0);
                intent = new Intent(mContext, SoundBookDetailActivity.class);
                intent.putExtra("soundId", String.valueOf(bookId));
            }else{
                intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", bookShelfCoverAdapter.getItem(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
        }
    };

    private final RecyclerArrayAdapter.OnItemLongClickListener bookShlefCoverLongClick = position -> {
        // Returning false for the header leaves the long press unconsumed. Every other position
        // opens the bottom dialog.
        if (position == 0)
            return false;
        showBottomDialog(position);
        return true;
    };

    private final RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Same rules as the cover click, but reads items from the list adapter.
            if (position == 0)
                return;
            if (position >= bookShelfBooks.size()) {
                return;
            }
            //书架点击事件，点击推荐书自动加入书籍列表
            addBookShelf(position);

            Intent intent;
            if(bookShelfBooks.get(position).getType() == 2){
                String id = bookShelfListAdapter.getItem(position).getId();
                int bookId = Math.max(Integer.parseInt(id) - Constant.BASE_VALUE,0);
                intent = new Intent(mContext, SoundBookDetailActivity.class);
                intent.putExtra("soundId", String.valueOf(bookId));
            }else{
                intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", bookShelfListAdapter.getItem(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
        }
    };

    private final RecyclerArrayAdapter.OnItemLongClickListener bookShlefListLongClick = position -> {
        // Same header rule as the cover long press.
        if (position == 0)
            return false;
        //对话框选择
        showBottomDialog(position);
        return true;
    };


    /**
     * The list row's dedicated view click opens the bottom dialog straight away, without the
     * header check used by the long press.
     */
    private final BookShelfListAdapter.OnViewClickListener onViewClickListener = (v, position) -> showBottomDialog(position);

    /**
     * Merges the last remote response with the database into one new list: header, then
     * recommendations, then local shelf books, then remote shelf books not yet stored. It swaps
     * the list in through UIHandler and writes new data to the database afterwards.
     */
    private class CallBackSync implements Runnable {
        @Override
        public void run() {
            // This runs on the pool thread and builds a new list that replaces bookShelfBooks on
            // the main thread. The adapters are refilled there when message 0 reaches UIHandler.
            List<RecommendBook> bookShelfBooks = new ArrayList<>(32);
            //是否保存推荐书
            int type = 0;
            //是否保存书架书籍
            int caseType = 0;
            //推荐书
            List<RecommendBook> dailyBooks = mBookShelfList.getDaily();
            // Slot 0 is the first daily book, or an empty RecommendBook when there is none, so
            // shelf books always start at index 1 here.
            if (null != dailyBooks && dailyBooks.size() > 0) {
                bookShelfBooks.add(dailyBooks.get(0));
            } else {
                bookShelfBooks.add(new RecommendBook());
            }
            //本地已存在推荐书
            List<RecommendBook> currentRecommendBooks = BookCaseDBManager.getInstance().queryAllRecData();
            //热门推荐
            recommendBooks = mBookShelfList.getHot();
            //已删除的书
            List<RecommendBook> deleteBooks = BookCaseDBManager.getInstance().queryAllDeleteData();
            // removeAll matches through RecommendBook.equals, dropping hot books that are already
            // stored as recommendations or recorded as deleted. When the hot list is null, no
            // recommendations are added at all.
            if (null != recommendBooks) {
                if (currentRecommendBooks.size() > 0) {
                    recommendBooks.removeAll(currentRecommendBooks);
                }
                if (deleteBooks.size() > 0) {
                    recommendBooks.removeAll(deleteBooks);
                }
                //热门推荐去掉已有和删除
                if (recommendBooks.size() > 0) {
                    for (RecommendBook recommendBook : recommendBooks) {
                        recommendBook.setIsRecommend("1");
                    }
                    if (modelType == 3) {
                        bookShelfBooks.add(recommendBooks.get(0));
                    } else {
                        bookShelfBooks.addAll(recommendBooks);
                    }
                    type = 1;
                } else {
                    if (currentRecommendBooks.size() > 0) {
                        //列表模式
                        if (modelType == 3) {
                            bookShelfBooks.add(currentRecommendBooks.get(0));
                        } else {
                            if (currentRecommendBooks.size() >= 3) {
                                //三本荐书
                                List<RecommendBook> temps = currentRecommendBooks.subList(0, 3);
                                bookShelfBooks.addAll(temps);
                            } else {
                                bookShelfBooks.addAll(currentRecommendBooks);
                            }
                        }
                    }
                }
            }
            //我的书架
            List<RecommendBook> bookCases = mBookShelfList.getBookCase();
            // Database shelf books always follow the recommendations. Remote shelf books come
            // after them only when they are new.
            List<RecommendBook> localBookCaseBooks = BookCaseDBManager.getInstance().queryAllData();
            bookShelfBooks.addAll(localBookCaseBooks);
            // Drops remote shelf entries whose id matches a stored recommendation. When lastUpdate
            // differs, the stored record's update info is refreshed first. equals is called on the
            // remote lastUpdate, so that value must be non-null.
            if (null != bookCases && bookCases.size() > 0) {
                if (currentRecommendBooks.size() > 0) {
                    Iterator<RecommendBook> it = bookCases.iterator();
                    while (it.hasNext()) {
                        RecommendBook o = it.next();
                        boolean flag = false;
                        for (RecommendBook book : currentRecommendBooks) {
                            if (o.getId().equals(book.getId())) {
                                flag = true;
                                if (!o.getLastUpdate().equals(book.getLastUpdate())) {
                                    BookCaseDBManager.getInstance().setUpdateInfo(o.getId(), o.getLastUpdate(), o.getLastUpdateId(), o.getLastUpdateTitle());
                                }
                                break;
                            }
                        }
                        //去重操作
                        if (flag) {
                            it.remove();
                        }
                    }
                }
                // Same pass against stored shelf books, so a book already in the database appears
                // once, in its local position.
                if (localBookCaseBooks.size() > 0) {
                    Iterator<RecommendBook> it = bookCases.iterator();
                    while (it.hasNext()) {
                        RecommendBook o = it.next();
                        boolean flag = false;
                        for (RecommendBook book : localBookCaseBooks) {
                            if (o.getId().equals(book.getId())) {
                                flag = true;
                                if (!o.getLastUpdate().equals(book.getLastUpdate())) {
                                    BookCaseDBManager.getInstance().setUpdateInfo(o.getId(), o.getLastUpdate(), o.getLastUpdateId(), o.getLastUpdateTitle());
                                }
                                break;
                            }
                        }
                        //去重操作
                        if (flag) {
                            it.remove();
                        }
                    }
                }
                if (deleteBooks.size() > 0) {
                    //通过删除数据集合过滤应该插入的数据
                    bookCases.removeAll(deleteBooks);
                }
                if (bookCases.size() > 0) {
                    bookShelfBooks.addAll(bookCases);
                    caseType = 1;
                }
            }
            // The swap is posted before message 0 on the same handler, so both are queued in order
            // and showRecyclerView reads the new list.
            mUIHandler.post(() -> BookShelfFragment.this.bookShelfBooks = bookShelfBooks);
            mUIHandler.sendEmptyMessage(0);
            // Database writes happen after the UI has been notified. Stored recommendations get
            // updateRecData 2 when the current or total chapter is empty, and 0 otherwise. Then
            // the new hot books are saved.
            if (type == 1) {
                if (currentRecommendBooks.size() > 0) {
                    for (RecommendBook recommendBook : currentRecommendBooks) {
                        if (TextUtils.isEmpty(recommendBook.getCurrentChapter()) || TextUtils.isEmpty(recommendBook.getTotalChapter())) {
                            BookCaseDBManager.getInstance().updateRecData(recommendBook.getId(), 2);
                        } else {
                            BookCaseDBManager.getInstance().updateRecData(recommendBook.getId(), 0);
                        }
                    }
                }
                BookCaseDBManager.getInstance().saveInfos(recommendBooks);//添加到我的书架
            }
            if (caseType == 1) {
                // Remote shelf books that survived the filtering are stored so later offline loads
                // include them.
                BookCaseDBManager.getInstance().saveInfos(bookCases);//添加到我的书架
            }
        }
    }

    private class NetWorkCallable implements Runnable {
        @Override
        public void run() {
            // Builds the shelf request parameters. The presenter's answer comes back through
            // showBookShelfList.
            Map<String, String> maps = AbsHashParams.getMap();
            // Only when guide_activity is true and the ids have not been sent yet. The flag is set
            // before the query, so even an empty shelf counts as synced and sends an empty bids
            // value.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && !syncData) {
                syncData = true;
                StringBuilder sb = new StringBuilder();
                List<RecommendBook> books = BookCaseDBManager.getInstance().queryAllData();
                if (null != books && !books.isEmpty()) {
                    for (RecommendBook book : books) {
                        sb.append(book.getId()).append(",");
                    }
                    // Replaces the trailing comma, so ids 7 and 9 give "7,9".
                    sb.replace(sb.length() - 1, sb.length(), "");
                }
                maps.put("bids", sb.toString());
            }
            mPresenter.getBookShelfList(maps);
        }
    }

    private class NoNetWorkCallable implements Runnable {
        @Override
        public void run() {
            // Reads the saved mode again, since the popup may have changed it. Only the header and
            // the database shelf books are shown; stored recommendations are left out.
            modelType = SharedPreferencesUtil.getInstance().getInt("modelType", 3);
            List<RecommendBook> books = BookCaseDBManager.getInstance().queryAllData();
            if (null != books && books.size() > 0) {
                List<RecommendBook> bookShelfBooks = new ArrayList<>(32);
                // slot 0 is the adapters' header, as in showOrder
                bookShelfBooks.add(new RecommendBook());
                bookShelfBooks.addAll(books);
                mUIHandler.post(() -> BookShelfFragment.this.bookShelfBooks = bookShelfBooks);
                mUIHandler.sendEmptyMessage(0);
            } else {
                // Message 1 shows the empty view when the database has no books.
                mUIHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Runs on the pool after a pin toggle. Unlike the workers, it clears and refills the existing
     * bookShelfBooks in place: header, then recommendBooks or stored recommendations if there are
     * none, one in list mode or all in cover mode, then the database shelf books. Message 0 then
     * redraws. A null database result leaves everything as it is.
     */
    private void showOrder() {
        List<RecommendBook> books = BookCaseDBManager.getInstance().queryAllData();
        List<RecommendBook> mRecBooks = BookCaseDBManager.getInstance().queryAllRecData();
        if (null != books) {
            bookShelfBooks.clear();
            bookShelfBooks.add(new RecommendBook());
            if (null != recommendBooks && recommendBooks.size() > 0) {
                if (modelType == 3) {
                    bookShelfBooks.add(recommendBooks.get(0));
                } else {
                    bookShelfBooks.addAll(recommendBooks);
                }
            } else if (mRecBooks.size() > 0) {
                if (modelType == 3) {
                    bookShelfBooks.add(mRecBooks.get(0));
                } else {
                    bookShelfBooks.addAll(mRecBooks);
                }
            }
            bookShelfBooks.addAll(books);
            mUIHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Static, holding the fragment through a WeakReference so queued messages do not keep it
     * reachable. Messages that arrive after it is collected are dropped.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<BookShelfFragment> fragmentRef;

        UIHandler(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // Message 0 redraws, then schedules message 4 500 ms later, which calls
                // dismissDialog.
                case 0:
                    fragment.showRecyclerView();
                    if (null != fragment.mUIHandler)
                        fragment.mUIHandler.sendEmptyMessageDelayed(4, 500);
                    break;
                case 1:
                    fragment.showEmptyView();
                    break;
                // Moves a book from position arg2 to the first slot after the header and
                // recommendations. arg1 equal to 1 selects the cover adapter. With 3
                // recommendations, a book at 7 moves to 4; with none it moves to 1.
                case 3:
                    int fromPosition = msg.arg2;
                    //书籍后位置
                    int toPosition;
                    if (fragment.recommendBooks == null) {
                        toPosition = 0 + 1;
                    } else {
                        toPosition = fragment.recommendBooks.size() + 1;
                    }
                    if (msg.arg1 == 1) {
                        //封面模式
                        if (null != fragment.bookShelfCoverAdapter) {
                            fragment.bookShelfCoverAdapter.move(fromPosition, toPosition);
                        }
                    } else {
                        //列表模式
                        if (null != fragment.bookShelfListAdapter) {
                            fragment.bookShelfListAdapter.move(fromPosition, toPosition);
                        }
                    }
                    // Keeps bookShelfBooks in step with the adapter move. A bad index shows a
                    // toast, and the finally block still schedules message 4.
                    try {
                        RecommendBook book = fragment.bookShelfBooks.get(fromPosition);
                        fragment.bookShelfBooks.remove(fromPosition);
                        fragment.bookShelfBooks.add(toPosition, book);
                    } catch (Exception e) {
                        ToastUtils.showLongToast("书籍置顶失败，请刷新列表后重试!");
                    } finally {
                        if (null != fragment.mUIHandler)
                            fragment.mUIHandler.sendEmptyMessageDelayed(4, 500);
                    }
                    break;
                // Closes the progress dialog opened by the pin and delete paths.
                case 4:
                    fragment.dismissDialog();
                    break;
            }
        }
    }

    /**
     * Gives the sign data to the active adapter and refreshes only item 0, the header. Does
     * nothing while the fragment is not added.
     */
    public void setSignView(NewSignData newSignData) {
        if (isAdded()) {
            if (modelType == 2) {
                //封面模式
                bookShelfCoverAdapter.setSignData(newSignData);
                bookShelfCoverAdapter.notifyItemChanged(0);
            } else {
                //列表模式
                bookShelfListAdapter.setSignData(newSignData);
                bookShelfListAdapter.notifyItemChanged(0);
            }
        }
    }

}
