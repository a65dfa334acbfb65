/*
 * Lists a book's chapters and opens the one the user taps in the reading screen. configViews reads
 * the book id and the RecommendBook from the intent and builds the adapter. initData asks the
 * presenter for the table of contents, and showBookToc fills the list and scrolls to the chapter
 * SettingManager last saved for this book. When a chapter is tapped, openChapter either redirects
 * an already open ReadActivity or saves the chapter and starts reading. In every case this screen
 * then closes.
 */
package com.talvaro.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookChapters;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.VersionInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.ui.adapter.CatalogRecyclerViewMenuAdapter;
import com.talvaro.reader.ui.contract.VersionContract;
import com.talvaro.reader.ui.presenter.VersionPresenter;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

/**
 * 章节目录：点击章节在阅读页打开
 */
public class CatalogActivity extends BaseActivity<VersionPresenter> implements VersionContract.View {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tv_catalog_update)
    TextView tvCatalogUpdate;
    @BindView(R.id.tv_catalog_sort)
    TextView tvCatalogSort;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in configViews and used by the click listener, the sort toggle and showBookToc.
     */
    private CatalogRecyclerViewMenuAdapter adapter;
    private String bookId;
    private RecommendBook recommendBook;
    /**
     * Current sort direction, flipped by each tap on the sort label. It starts as false, which is
     * the order the list arrives in.
     */
    private boolean isReverse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // The activity registers itself with the running reader only when one exists. This is how
        // the reader's finishAllActivity can later include this screen.
        if (ReadActivity.getInstance() != null)
            ReadActivity.getInstance().addActivity(this);
    }

    @Override
    public void configViews() {
        // initData sends its request through mPresenter, so the presenter has to be created here
        // first.
        initPresenter(new VersionPresenter(this));
        bookId = getIntent().getStringExtra("BookId");
        recommendBook = (RecommendBook) getIntent().getSerializableExtra("RecommendBooksBean");
        // The book title is used when the RecommendBook extra is present and has a non-empty
        // title. Otherwise the heading falls back to the generic "目录".
        titleLayout.getTitleTv().setText(recommendBook != null && !TextUtils.isEmpty(recommendBook.getBooktitle()) ? recommendBook.getBooktitle() : "目录");
        String lastUpdate = getIntent().getStringExtra("Book_Last_Update");
        // A missing or empty "Book_Last_Update" extra leaves the label blank instead of showing
        // "更新于 " with nothing after it.
        tvCatalogUpdate.setText(TextUtils.isEmpty(lastUpdate) ? "" : "更新于 " + lastUpdate);

        adapter = new CatalogRecyclerViewMenuAdapter(mContext);
        adapter.setBookId(bookId);
        // A tap maps the adapter position back to a Chapters item. A null item is ignored, so
        // nothing opens and the screen stays.
        adapter.setOnItemClickListener(position -> {
            Chapters chapters = adapter.getItem(position);
            if (chapters != null) {
                openChapter(chapters.getId());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a one-pixel divider between rows in the light grey color resource. The two trailing
        // zeros are passed through to DividerDecoration unchanged.
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.color_e5e5e5), 1, 0, 0));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The dialog is shown before the request goes out. Its dismissal depends on the presenter
        // calling hideLoading.
        showDialog();
        Map<String, String> map = AbsHashParams.getMap();
        // The request carries the book id under "bid", added to the base parameter map from
        // AbsHashParams.
        map.put("bid", bookId);
        mPresenter.getBookToc(map);
    }

    @Override
    public void bindEvent() {
        tvCatalogSort.setOnClickListener(v -> {
            // The label always names the order the next tap will switch to. After the first tap
            // isReverse is true and the label reads "正序", and a second tap restores "倒序".
            isReverse = !isReverse;
            tvCatalogSort.setText(isReverse ? "正序" : "倒序");
            adapter.compareSort(isReverse);
        });
    }

    /**
     * 阅读页已经打开这本书时直接跳到该章；否则从该章开始阅读
     */
    private void openChapter(int chapterId) {
        ReadActivity readActivity = ReadActivity.getInstance();
        // If the reader is already showing this same book, it only needs to jump to the chapter.
        // bookId equality is checked with TextUtils.equals, so two nulls also count as a match.
        if (readActivity != null && TextUtils.equals(bookId, readActivity.getBookId())) {
            readActivity.jumpToChapter(chapterId);
        } else if (recommendBook != null) {
            // The chosen chapter is saved under this book before the reader is pointed at it. This
            // way both the reopened reader and the next visit to this catalog start from that
            // chapter.
            SettingManager.getInstance().setChapter(bookId, chapterId);
            recommendBook.setCid(String.valueOf(chapterId));
            if (readActivity != null) {
                readActivity.setRecommendBook(recommendBook, null);
                // An open reader showing a different book is switched over to this book, and then
                // the activities registered with it are closed.
                readActivity.finishAllActivity();
            } else {
                Intent intent = new Intent(mContext, ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                // REORDER_TO_FRONT brings an existing ReadActivity instance forward instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
        // finish runs on every path, including the one where recommendBook is null and no reader
        // matches. In that case the tap just closes the catalog.
        finish();
    }

    @Override
    public void showBookToc(BookChapters bookChapters) {
        // A null response or chapter list leaves the adapter empty and does not scroll.
        if (bookChapters == null || bookChapters.getChapters() == null) {
            return;
        }
        adapter.setChaptersList(bookChapters.getChapters());
        // setChapterId marks the saved chapter and returns its row, so the list opens scrolled to
        // where the reader left off.
        int position = adapter.setChapterId(SettingManager.getInstance().getChapter(bookId));
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onSuccess(VersionInfoEntity baseEntity) {

    }

    @Override
    public void showLoading() {
        // Loading state is shown through the base activity's dialog, the same one initData opens.
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
