/*
 * Lets the user pick books from a shelf and delete them, shown either as a three-column cover grid
 * or as a list with dividers. initData reads the bookcase and modelType extras, loads rows from
 * the shelf or reading-record store and builds the matching adapter. The item listeners and the
 * title's select-all button then keep the delete bar's icon, color, count and enabled state in
 * step with that adapter's selection. Pressing the enabled bar opens a confirm dialog built in
 * configViews; its confirm handler either deletes locally or sends id lists through the presenter,
 * and showBookShelfList removes the selection, returns RESULT_OK and closes.
 */
package com.talvaro.reader.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.listener.OnDialogButtonClickListener;
import com.talvaro.dev.libs.manager.DialogManager;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.ui.adapter.BookShelfCoverAdapter;
import com.talvaro.reader.ui.adapter.BookShelfListAdapter;
import com.talvaro.reader.ui.contract.RecommendContract;
import com.talvaro.reader.ui.presenter.BookShelfPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements RecommendContract.View so the presenter can report back through showBookShelfList;
 * the loading hooks are left empty.
 */
public class ManageBookShelfActivity extends BaseActivity<BookShelfPresenter> implements RecommendContract.View, View.OnClickListener {


    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.book_shelf_cover_rv)
    MyRecyclerView bookShelfCoverRv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;


    /**
     * initData builds at most one of these two adapters, chosen by modelType (2 for the cover
     * grid, 3 for the list); the other stays null, and onClick relies on that null check.
     */
    protected BookShelfCoverAdapter boolShelfCoverAdapter;
    protected BookShelfListAdapter bookShelfListAdapter;
    private TextView titleTv;
    private TextView rightTextTv;
    private Dialog dialog;
    /**
     * Request parameters for the latest presenter call, replaced by a fresh AbsHashParams map
     * before each call.
     */
    private Map<String, String> map;

    /**
     * "0" selects the shelf store, any other value the reading records; it is also handed to every
     * deleteSelectedItem call.
     */
    private String bookcase;
    /**
     * 2 for the cover grid, 3 for the list, -1 when the intent lacks the extra, in which case no
     * adapter is built.
     */
    private int modelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bookshelf);
    }

    @Override
    public void configViews() {
        // Set up here so mPresenter exists before any confirm click in the dialog below calls it.
        initPresenter(new BookShelfPresenter(this));
        // The delete bar stays disabled until an item is selected, so it cannot open the dialog
        // with nothing chosen.
        deleteLl.setEnabled(false);
        titleTv = titleLayout.getTitleTv();
        titleTv.setText("批量处理");
        rightTextTv = titleLayout.getRightTextTv();

        // Built once and reused: delete_ll clicks only show it, and all deleting happens in this
        // confirm callback.
        dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogConfirmClick() {
                        if (modelType == 2) {
                            List<RecommendBook> selectedBooks = boolShelfCoverAdapter.getSelectedItem();
                            //删除线上数据
                            StringBuilder bids = new StringBuilder();
                            StringBuilder tids = new StringBuilder();
                            //删除线上数据
                            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                for (RecommendBook book : selectedBooks) {
                                    //删除所有除推荐的以外的书籍
                                    if (!"1".equals(book.getIsRecommend())) {

                                        // Type 2 ids carry an offset of Constant.BASE_VALUE, so an
                                        // id equal to BASE_VALUE + 7 is sent as 7, and any id
                                        // below the base is clamped to 0; Integer.parseInt throws
                                        // on a non-numeric id.
                                        if (book.getType() == 2) {
                                            tids.append(Math.max(Integer.parseInt(book.getId()) - Constant.BASE_VALUE, 0));
                                            tids.append(",");
                                        } else {
                                            bids.append(book.getId());
                                            bids.append(",");
                                        }
                                    }
                                }
                            } else {
                                boolShelfCoverAdapter.deleteSelectedItem(bookcase);

                                setResult(RESULT_OK);
                                finish();
                            }

                            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                if (bids.length() != 0) {
                                    map = AbsHashParams.getMap();
                                    // Drops the trailing comma, so "12,34," becomes "12,34".
                                    bids.replace(bids.length() - 1, bids.length(), "");
                                    map.put("bids", bids.toString());
                                    // If tids is also non-empty a second request goes out;
                                    // showBookShelfList closes the screen on the first result it
                                    // receives.
                                    mPresenter.deleteBook(map);
                                }
                                // When no book or audio ids were collected, the selection is removed
                                // locally and the screen closes at once, without waiting for a
                                // deleteBook callback.
                                if (tids.length() != 0) {
                                    map = AbsHashParams.getMap();
                                    tids.replace(tids.length() - 1, tids.length(), "");
                                    // Audio deletes send type 2 and put the ids under the key bid,
                                    // not the bids key used for books.
                                    map.put("type", "2");
                                    map.put("bid", tids.toString());
                                    mPresenter.deleteAudioBook(map);
                                } else if (bids.length() == 0) {
                                    boolShelfCoverAdapter.deleteSelectedItem(bookcase);

                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }

                        } else if (modelType == 3) {
                            // List mode sends every non-recommended id under bids, with no split
                            // by type.
                            List<RecommendBook> selectedBooks = bookShelfListAdapter.getSelectedItem();
                            //删除线上数据
                            StringBuilder stringBuilder = new StringBuilder();

                            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                for (RecommendBook book : selectedBooks) {
                                    //删除所有除推荐的以外的书籍
                                    if (!"1".equals(book.getIsRecommend())) {
                                        stringBuilder.append(book.getId());
                                        stringBuilder.append(",");
                                    }
                                }
                            } else {
                                // Unlike grid mode, this branch sets RESULT_OK but keeps the
                                // screen open.
                                bookShelfListAdapter.deleteSelectedItem(bookcase);
                                setResult(RESULT_OK);

                            }

                            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                if (stringBuilder.length() != 0) {
                                    map = AbsHashParams.getMap();
                                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                                    map.put("bids", stringBuilder.toString());
                                    mPresenter.deleteBook(map);
                                } else {
                                    // Reached when only recommended books were selected: nothing
                                    // goes to the server and they are removed locally.
                                    bookShelfListAdapter.deleteSelectedItem(bookcase);
                                    setResult(RESULT_OK);
                                }

                            }
                        }
                        // Whichever branch ran, the delete bar returns to its disabled look and
                        // the title button to select-all.
                        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                        deleteTv.setText("删除");
                        deleteLl.setEnabled(false);
                        rightTextTv.setText(R.string.selected_all);
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                }
        );
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            bookcase = intent.getStringExtra("bookcase");
            modelType = intent.getIntExtra("modelType", -1);
            //查询书架文件
            List<RecommendBook> items = new ArrayList<>(64);
            // "0" merges the recommended rows first, then the rest of the shelf; any other value
            // lists reading records. The intent must carry bookcase, since equals is called on it
            // directly.
            if (bookcase.equals("0")) {
                items.addAll(BookCaseDBManager.getInstance().queryAllRecData());
                items.addAll(BookCaseDBManager.getInstance().queryAllData());
            } else {
                items.addAll(ReadRecordDBManager.getInstance().queryAllData());
            }
            // With no rows no adapter is built, leaving both null, so there is nothing to tap and
            // select-all does nothing.
            if (items.size() > 0) {
                if (modelType == 2) {
                    boolShelfCoverAdapter = new BookShelfCoverAdapter(this);
                    bookShelfCoverRv.setLayoutManager(new GridLayoutManager(this, 3));
                    bookShelfCoverRv.setAdapter(boolShelfCoverAdapter);
                    bookShelfCoverRv.setHasFixedSize(true);
                    //设置类型
                    boolShelfCoverAdapter.setType("manage");
                    boolShelfCoverAdapter.setAll(items);
                    boolShelfCoverAdapter.setOnItemClickListener(bookShlefCoverClick);
                } else if (modelType == 3) {
                    if (bookcase.equals("0")) {
                        bookShelfListAdapter = new BookShelfListAdapter(this);
                    } else {
                        // The extra true flag is passed only when listing reading records.
                        bookShelfListAdapter = new BookShelfListAdapter(this, true);
                    }
                    bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(this));
                    // Divider color comes from common_divider_narrow, and 15dp is converted to
                    // pixels for this screen.
                    bookShelfCoverRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow),
                            1, 0, UIHelper.dip2px(this, 15.0F)));
                    bookShelfCoverRv.setAdapter(bookShelfListAdapter);
                    bookShelfCoverRv.setHasFixedSize(true);
                    bookShelfListAdapter.setType("manage");
                    bookShelfListAdapter.setAll(items);
                    bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
                }
            }
        }
    }

    /**
     * Toggles the tapped item, then redraws the delete bar from the selection size: with three
     * picks it turns active and reads 删除(3)本, and the title flips to cancel-select-all once every
     * item is picked. With none it goes back to its disabled look, leaving the title label as it
     * was.
     */
    private final RecyclerArrayAdapter.OnItemClickListener bookShlefCoverClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            boolShelfCoverAdapter.switchSelectedState(position);
            if (boolShelfCoverAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.icon_sj_plgl_sc);
                deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                deleteLl.setEnabled(true);
                deleteTv.setText(String.format("删除(%d)本", boolShelfCoverAdapter.getSelectedItems().size()));
                if (boolShelfCoverAdapter.getItemCount() == boolShelfCoverAdapter.getSelectedItems().size())
                    rightTextTv.setText(R.string.cancel_selected_all);
                else
                    rightTextTv.setText(R.string.selected_all);
            } else {
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteTv.setText("删除");
                deleteLl.setEnabled(false);
            }

        }
    };

    /**
     * Same steps as the cover listener, applied to the list adapter.
     */
    private final RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            bookShelfListAdapter.switchSelectedState(position);
            if (bookShelfListAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.icon_sj_plgl_sc);
                deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                deleteLl.setEnabled(true);
                deleteTv.setText(String.format("删除(%d)本", bookShelfListAdapter.getSelectedItems().size()));
                if (bookShelfListAdapter.getItemCount() == bookShelfListAdapter.getSelectedItems().size())
                    rightTextTv.setText(R.string.cancel_selected_all);
                else
                    rightTextTv.setText(R.string.selected_all);

            } else {
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                deleteLl.setEnabled(false);
                deleteTv.setText("删除");
            }


        }
    };

    @Override
    public void bindEvent() {
        // Left and right title texts and the delete bar all route to onClick, which tells them
        // apart by view id.
        titleLayout.getLeftTextTv().setOnClickListener(this);
        titleLayout.getRightTextTv().setOnClickListener(this);
        deleteLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_text_tv:
                finish();
                break;
            case R.id.right_text_tv:
                // Since at most one adapter exists, at most one of these blocks runs. When every
                // item is already selected the press clears the selection; otherwise it selects
                // all and shows the full count.
                if (null != boolShelfCoverAdapter) {
                    if (boolShelfCoverAdapter.getItemCount() == boolShelfCoverAdapter.getSelectedItems().size()) {
                        boolShelfCoverAdapter.clearSelectedState();
                        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                        deleteLl.setEnabled(false);
                        rightTextTv.setText(R.string.selected_all);
                        deleteTv.setText("删除");
                    } else {
                        boolShelfCoverAdapter.selectAllItems();
                        deleteIv.setBackgroundResource(R.mipmap.icon_sj_plgl_sc);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                        deleteLl.setEnabled(true);
                        rightTextTv.setText(R.string.cancel_selected_all);
                        deleteTv.setText(String.format("删除(%d)本", boolShelfCoverAdapter.getSelectedItems().size()));
                    }
                }

                if (null != bookShelfListAdapter) {
                    if (bookShelfListAdapter.getItemCount() == bookShelfListAdapter.getSelectedItems().size()) {
                        bookShelfListAdapter.clearSelectedState();
                        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                        deleteLl.setEnabled(false);
                        rightTextTv.setText(R.string.selected_all);
                        deleteTv.setText("删除");
                    } else {
                        bookShelfListAdapter.selectAllItems();
                        deleteIv.setBackgroundResource(R.mipmap.icon_sj_plgl_sc);
                        deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                        deleteLl.setEnabled(true);
                        rightTextTv.setText(R.string.cancel_selected_all);
                        deleteTv.setText(String.format("删除(%d)本", bookShelfListAdapter.getSelectedItems().size()));
                    }
                }
                break;
            case R.id.delete_ll:
                // Reachable only while deleteLl is enabled, that is, while something is selected.
                dialog.show();
                break;

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Runs for any presenter result, ignoring object and resultCode: removes the current selection
     * from the adapter that modelType picked, shows the success toast, returns RESULT_OK and
     * closes.
     */
    @Override
    public <T> void showBookShelfList(T object, int resultCode) {
        if (modelType == 2) {
            boolShelfCoverAdapter.deleteSelectedItem(bookcase);
        } else {
            bookShelfListAdapter.deleteSelectedItem(bookcase);
        }
        ToastUtils.showToast(R.string.text_delete_success);
        setResult(RESULT_OK);
        finish();
    }
}
