/*
 * Shows the user's reading history from ReadRecordDBManager as a list with pull-to-refresh, an
 * empty state and a bottom sheet of actions for each book. getReadBook reloads the rows into
 * bookShelfBooks and the adapter, and switches between the list and the empty view. A refresh, a
 * deletion, or an OK result for request 5 all lead back to it. A long press or a view click opens
 * showBottomDialog. That method points DialogBookOperateClick at the book through bookPosition.
 * For grid items 4–7 the click leaves an index in dialogPosition, and the dismiss listener then
 * opens UserConsumeDialogFragment. configViews creates the lists and the adapter that initData and
 * bindEvent use, so it has to run before them.
 */
package com.talvaro.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.bun.miitmdid.utils.ThreadPoolUtil;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.DialogBookOperateBean;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.ManageBookShelfActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.adapter.BookShelfListAdapter;
import com.talvaro.reader.ui.listener.ClickEvent;
import com.talvaro.reader.utils.ShareUtils;
import com.talvaro.reader.utils.WrapContentLinearLayoutManager;
import com.talvaro.reader.view.popupwindow.OnPopupWindowClickListener;
import com.talvaro.reader.view.popupwindow.PopupWindowModel;
import com.talvaro.reader.view.popupwindow.PopupWindowView;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.DialogBottomAdapter;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReadRcordFragment extends BaseFragment implements OnRefreshListener {
    /**
     * Cached fragment returned by newInstance. onDestroyView clears it, so the next newInstance
     * call builds a new fragment.
     */
    private static ReadRcordFragment instance;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView bookShelfCoverRv;
    @BindView(R.id.empty_view)
    View emptyView;
    private List<RecommendBook> bookShelfBooks;
    private BookShelfListAdapter bookShelfListAdapter;
    private View bottomDialogView;
    private DialogPlus dialogPlus;
    private DialogBottomAdapter adapter;
    private GridView gridView;
    /**
     * Index of the book whose bottom sheet was opened last. It is written by the
     * DialogBookOperateClick constructor and read by the grid items and the dismiss listener.
     */
    private int bookPosition;
    /**
     * Pin rank counter, starting at 0 for each fragment instance. The first pin gets rank 1 and
     * the next gets rank 2; the counter is never read back from the database.
     */
    private int orderTop = 0;
    private PopupWindowView popupWindowView;
    private List<PopupWindowModel> popupWindowModels;
    private List<DialogBookOperateBean> operateBeanList;
    /**
     * -1 means no follow-up dialog is pending. Grid items 4–7 store 0–3 here, the dismiss listener
     * reads it, and userConsumeDialog resets it to -1.
     */
    private int dialogPosition = -1;
    /**
     * Row callbacks keyed by type: 0 toggles whether the book is on the shelf, 1 deletes its
     * reading record, and 2 opens the reader.
     */
    private final ClickEvent clickEvent = new ClickEvent() {
        @Override
        public void click(int position, int type) {
            if (type == 0) {
                if (bookShelfBooks != null && bookShelfBooks.size() > position) {
                    RecommendBook book = bookShelfBooks.get(position);
                    // A value of 0 becomes 1 and any other value becomes 0. For example, a book
                    // with hasExist 0 gets 1 and is saved to the bookcase below.
                    int hasExist = book.getHasExist() == 0 ? 1 : 0;
                    book.setHasExist(hasExist);
                    bookShelfListAdapter.notifyItemChanged(position);
                    // The row is redrawn with the new value at once, and the database writes run
                    // afterwards on the thread pool.
                    ThreadPoolUtil.execute(() -> {
                        if (hasExist == 0) {
                            BookCaseDBManager.getInstance().delete(book.getId());
                        } else {
                            // The book is saved only when the bookcase has no entry for its id, so
                            // toggling it on twice adds no duplicate.
                            if (BookCaseDBManager.getInstance().isExist(book.getId()) == null) {
                                BookCaseDBManager.getInstance().saveInfo(book);
                            }
                        }
                        // The read record is updated in both branches so that it stores the new
                        // hasExist value.
                        ReadRecordDBManager.getInstance().update(book);
                    });
                }
            } else if (type == 1) {
                // Only the database row is deleted here. onRefresh then replaces the list through
                // getReadBook, which shows the empty view if no rows remain.
                ReadRecordDBManager.getInstance().delete(bookShelfBooks.get(position).getId());
                if (bookShelfBooks.size() == 0) {
                    showEmptyView();
                } else {
                    onRefresh();
                }
            } else if (type == 2) {
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                // The whole RecommendBook goes to the reader as an extra. REORDER_TO_FRONT brings
                // a running ReadActivity forward instead of stacking a new one.
                intent.putExtra("RecommendBooksBean", bookShelfListAdapter.getItem(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    };
    private final RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent;
            // A book of type 2 opens the audio detail screen by id; every other type opens the
            // reader with the book object.
            if (bookShelfBooks.get(position).getType() == 2) {
                intent = new Intent(mContext, SoundBookDetailActivity.class);
                intent.putExtra("soundId", bookShelfListAdapter.getItem(position).getId());
            } else {
                intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", bookShelfListAdapter.getItem(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
        }
    };
    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    private final RecyclerArrayAdapter.OnItemLongClickListener bookShlefListLongClick = position -> {
        showBottomDialog(position);
        return true;
    };
    private final BookShelfListAdapter.OnViewClickListener onViewClickListener = (view, position) -> showBottomDialog(position);
    /**
     * The popup has a single batch-management item, so index and model are ignored. Request code 5
     * ties this launch to the reload in onActivityResult.
     */
    private final OnPopupWindowClickListener popupWindowClickListener = (index, model) -> {
        Intent intent = new Intent(getActivity(), ManageBookShelfActivity.class);
        intent.putExtra("bookcase", "1");
        intent.putExtra("modelType", 3);
        startActivityForResult(intent, 5);
    };

    /**
     * Creates the fragment lazily on the first call and returns the same object until
     * onDestroyView clears it.
     */
    public static ReadRcordFragment newInstance() {
        if (instance == null) {
            instance = new ReadRcordFragment();
        }
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request 5 with RESULT_OK, and only while the fragment is attached,
        // because getReadBook works on its views.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                if (isAdded()) {
                    getReadBook();
                }
            }
        }
    }

    @Override
    public void initData() {
        getReadBook();
        // The grid position chosen in DialogBookOperateClick follows this order: 0 pins, 1
        // deletes, 2 opens comments, 3 shares, and 4–7 open the consume dialog with index 0–3.
        // showBottomDialog rewrites slot 0 for each book.
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.icon_zd));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_sc), R.mipmap.icon_sc));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pl), R.mipmap.icon_sp));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_fx), R.mipmap.icon_fx));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_ds), R.mipmap.icon_ds));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_yp), R.mipmap.icon_yp));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_tj), R.mipmap.icon_tj));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pf), R.mipmap.icon_pf));
        adapter = new DialogBottomAdapter(getSupportActivity(), operateBeanList);
        // This is the only popup model; initPopup hands the list to the popup window when it first
        // creates it.
        PopupWindowModel items = new PopupWindowModel(R.string.text_batch_management, R.mipmap.plgl_icon, 4);
        popupWindowModels.add(items);
    }

    /**
     * When the query returns rows, bookShelfBooks is replaced by the returned list, so later
     * in-place edits such as pinning act on that list. When it returns null or nothing, the
     * adapter is cleared and the empty view is shown. In both cases the refresh spinner is
     * stopped.
     */
    public void getReadBook() {
        List<RecommendBook> books = ReadRecordDBManager.getInstance().queryAllData();
        if (books != null && books.size() > 0) {
            bookShelfBooks = books;
            bookShelfListAdapter.clear();
            bookShelfListAdapter.setAll(bookShelfBooks);
            // The views are changed only while they are bound.
            if (emptyView != null) {
                swipeToLoadLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            bookShelfListAdapter.clear();
            showEmptyView();
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        dismissDialog();
    }

    private void showEmptyView() {
        swipeToLoadLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void configViews() {
        bookShelfBooks = new ArrayList<>();
        popupWindowModels = new ArrayList<>();
        operateBeanList = new ArrayList<>();
        bookShelfListAdapter = new BookShelfListAdapter(getSupportActivity());
        bookShelfCoverRv.setHasFixedSize(true);
        // This adapter, which is handed clickEvent, is the one attached to the list below.
        bookShelfListAdapter = new BookShelfListAdapter(mContext, clickEvent, false, true);
        bookShelfCoverRv.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        bookShelfCoverRv.setAdapter(bookShelfListAdapter);
        //去除动画
        UIHelper.closeDefaultAnimator(bookShelfCoverRv);
        bookShelfCoverRv.setSwipeToLoadLayout(swipeToLoadLayout);
        bookShelfCoverRv.setEmptyView(emptyView);
        TextView empty_tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView emptyView_tv = (TextView) emptyView.findViewById(R.id.emptyView_tv);
        ImageView empty_iv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        empty_tv.setText("暂无阅读记录~");
        emptyView_tv.setVisibility(View.VISIBLE);
        empty_iv.setBackgroundResource(R.mipmap.zwjl_icon);
        // The button under the empty message switches MainActivity to page 0.
        emptyView_tv.setOnClickListener(v -> MainActivity.getInstance().setCurrentItem(0));
    }

    @Override
    public void bindEvent() {
        // Item taps open the book, long presses and view clicks open the action sheet, and
        // pull-to-refresh calls onRefresh.
        bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
        bookShelfListAdapter.setOnItemLongClickListener(bookShlefListLongClick);
        bookShelfListAdapter.setOnViewClickListener(onViewClickListener);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    //长按弹框
    private void showBottomDialog(int i) {
        // A fresh sheet view is inflated on each call, but the grid adapter and operateBeanList
        // are shared across calls.
        RecommendBook book = bookShelfBooks.get(i);
        if (book == null) {
            return;
        }
        bottomDialogView = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
        ImageView book_iv = (ImageView) bottomDialogView.findViewById(R.id.book_iv);
        TextView book_name_tv = (TextView) bottomDialogView.findViewById(R.id.book_name_tv);
        TextView author_tv = (TextView) bottomDialogView.findViewById(R.id.author_tv);
        String cover = book.getCover();
        // A cover path without "http" gets a host prefix chosen by book type (2 or any other). A
        // path that already contains "http" is loaded as it is.
        if (cover != null && !cover.contains("http")) {
            if (book.getType() == 2) {
                cover = "https://res.audio.example" + cover;
            } else {
                cover = "https://res.reader.example" + cover;
            }
        }
        Glide.with(mContext).load(cover)
                .placeholder(R.mipmap.lc_book_image).into(book_iv);
        book_name_tv.setText(book.getBooktitle());
        StringBuilder stringBuilder = new StringBuilder();
        if (book.getAuthor() != null) {
            stringBuilder.append(book.getAuthor());
            stringBuilder.append(" · ");
        }
        // The literal text "null" counts as a missing class, just like a null value.
        if (book.getTclass() != null && !book.getTclass().equals("null")) {
            stringBuilder.append(book.getTclass());
            stringBuilder.append(" · ");
        }
        // State "0" picks the first label and anything else, including null, picks the second. For
        // example, author "A" with no class and state "0" gives "A · " followed by the first
        // label.
        author_tv.setText(stringBuilder.append(book.getState() != null && book.getState().equals("0") ? "连载" : "完结").toString());
        gridView = (GridView) bottomDialogView.findViewById(R.id.book_operate_gv);
        gridView.setAdapter(adapter);
        // Slot 0 is switched between pin and unpin according to this book, because the list is
        // shared with earlier sheets.
        if (book.isTop()) {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_cancle_zd), R.mipmap.icon_zd));
        } else {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.icon_zd));
        }
        adapter.setList(operateBeanList);
        // A new click handler is built for each sheet; its constructor sets bookPosition to i.
        gridView.setOnItemClickListener(new DialogBookOperateClick(i));
        dialogPlus = DialogPlus.newDialog(getSupportActivity())
                .setContentHolder(new ViewHolder(bottomDialogView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setOnClickListener((dialog, view) -> {
                    // Only the into-book view is handled here; it opens the detail screen through
                    // mContext with request code 41.
                    if (view.getId() == R.id.into_book_tv) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("BookId", book.getId());
                        mContext.startActivityForResult(intent, 41);
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(dialog -> {
                    // This listener runs on every dismissal. It opens the consume dialog only when
                    // grid items 4–7 set dialogPosition and bookPosition is still inside a list
                    // that a deletion or refresh may have shrunk.
                    if (dialogPosition < 0 || bookPosition >= bookShelfBooks.size()) {
                        return;
                    }
                    userConsumeDialog(bookShelfBooks.get(bookPosition).getId(), dialogPosition);
                })
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogPlus.show();
    }

    /**
     * dialogPosition is reset first so that a later plain dismissal does not open the consume
     * dialog again. The book id and index 0–3 go to the dialog through its arguments.
     */
    public void userConsumeDialog(String bookId, int position) {
        dialogPosition = -1;
        UserConsumeDialogFragment userConsumeDialog = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", position);
        // 将bundle塞给dialogFragment
        userConsumeDialog.setArguments(bundle);
        userConsumeDialog.show(getChildFragmentManager(), "");
    }

    /**
     * The popup is built once with the models present at that moment and reused afterwards; its
     * click listener is set again on every show.
     */
    public void initPopup(View parent, Activity activity) {
        if (activity == null)
            return;
        if (popupWindowView == null) {
            popupWindowView = new PopupWindowView(activity);
            popupWindowView.initView(UIHelper.dip2px(activity, 120), UIHelper.dip2px(activity, 60), UIHelper.dip2px(activity, -1), R.mipmap.icon_sj_zkgd, popupWindowModels);
        }
        popupWindowView.showPopupWindow(parent);
        popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
    }

    /**
     * This is called by pull-to-refresh and after deletions.
     */
    @Override
    public void onRefresh() {
        getReadBook();
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * Reloads the rows into the existing list object instead of replacing it, then resets the
     * adapter. A null query result leaves the current list as it is.
     */
    private void showOrder() {
        List<RecommendBook> books = ReadRecordDBManager.getInstance().queryAllData();
        if (books != null) {
            bookShelfBooks.clear();
            bookShelfBooks.addAll(books);
        }
        bookShelfListAdapter.setAll(bookShelfBooks);
    }

    //长按底部悬浮框触发事件
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {
        /**
         * Writes to the fragment's bookPosition field, so building the next handler moves the
         * target book.
         */
        public DialogBookOperateClick(int position) {
            bookPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0: {
                    if (bookShelfBooks != null && bookShelfBooks.size() > bookPosition) {
                        RecommendBook book = bookShelfBooks.get(bookPosition);
                        if (book.isTop()) {
                            book.setTop(false);
                            book.setOrderTop(0);
                            // The touch time is stored as the current time in milliseconds, as a
                            // string.
                            book.setTouchTime(String.valueOf(System.currentTimeMillis()));
                            ReadRecordDBManager.getInstance().update(book);
                            showOrder();
                        } else {
                            // Pin ranks count up from 1 within this fragment instance. The row
                            // moves to the top in this list and the adapter without a reload.
                            orderTop++;
                            book.setTop(true);
                            book.setOrderTop(orderTop);
                            // For example, with bookPosition 3 the book is removed from index 3
                            // and inserted at 0, and rows 0–2 shift to 1–3. The adapter move
                            // matches this, and row 0 is then redrawn to show its pinned state.
                            bookShelfBooks.add(0, bookShelfBooks.remove(bookPosition));
                            bookShelfListAdapter.move(bookPosition, 0);
                            bookShelfListAdapter.notifyItemChanged(0);
                            ReadRecordDBManager.getInstance().update(book);
                        }
                    }
                    dialogPlus.dismiss();
                    break;
                }
                case 1: {
                    if (bookShelfBooks != null && bookShelfBooks.size() > bookPosition) {
                        // Deletes the record and then reloads the list, as click type 1 does.
                        ReadRecordDBManager.getInstance().delete(bookShelfBooks.get(bookPosition).getId());
                        if (bookShelfBooks.size() == 0) {
                            showEmptyView();
                        } else {
                            onRefresh();
                        }
                        dialogPlus.dismiss();
                    }
                    break;
                }
                case 2: {
                    //评论
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookShelfBooks.get(bookPosition).getId());
                    // The sheet stays open while the comment screen starts.
                    mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
                }
                case 3: {
                    dialogPlus.dismiss();
                    String shareUrl = "https://m.reader.example/book/" + bookShelfBooks.get(bookPosition).getId();
                    // A relative cover gets the audio host for type 2 and the reader host
                    // otherwise. An absolute cover is used as it is.
                    String cover = bookShelfBooks.get(bookPosition).getCover();
                    if (cover == null || !cover.contains("http")) {
                        cover = (bookShelfBooks.get(bookPosition).getType() == 2 ? "https://res.audio.example" : "https://res.reader.example") + cover;
                    }
                    ShareUtils.showShare(mContext, shareUrl, bookShelfBooks.get(bookPosition).getBooktitle(), "", cover);
                    break;
                }
                case 4:
                case 5:
                case 6:
                case 7: {
                    // For example, grid position 6 stores 2. The consume dialog opens from the
                    // dismiss listener once the sheet has closed.
                    dialogPosition = position - 4;
                    dialogPlus.dismiss();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner when the fragment leaves the foreground.
        if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the cached instance so that newInstance creates a new fragment next time.
        instance = null;
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }
}
