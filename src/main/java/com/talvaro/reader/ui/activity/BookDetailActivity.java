/*
 * Shows one book's detail page. The book comes either as a parcelled BookDetail in the intent or
 * is fetched by id through BookDetailPresenter. showBookDetail stores the detail, then either
 * reuses a cached table of contents whose last-update stamp matches or asks the presenter for one;
 * showBookToc caches the result and refreshes the bottom bar. The fields bookDetail, recommendBook
 * and bookChapters are filled by these callbacks and read by the click handlers, so most actions
 * do nothing until a detail has arrived. Shelf changes write the local database, may call the
 * server, and set a flag so that onStop posts one "BookShelf" event.
 */
package com.talvaro.reader.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ThreadPoolUtils;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.ExpandableTextView;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookChapters;
import com.talvaro.reader.bean.BookChaptersWrap;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.bean.ChapterContents;
import com.talvaro.reader.bean.ChapterRead;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.bean.FansRewardProps;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.manager.BookInfoCache;
import com.talvaro.reader.manager.CacheManager;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.ui.contract.BookDetailContract;
import com.talvaro.reader.ui.fragment.UserConsumeDialogFragment;
import com.talvaro.reader.ui.presenter.BookDetailPresenter;
import com.talvaro.reader.ui.view.BookDetailCommentView;
import com.talvaro.reader.ui.view.BookDetailInfoView;
import com.talvaro.reader.ui.view.SameBookView;
import com.talvaro.reader.view.TranslucentScrollView;
import com.talvaro.reader.view.shareview.ShareModel;
import com.talvaro.reader.view.shareview.SharePopupWindow;
import com.talvaro.reader.view.tagview.Tag;
import com.talvaro.reader.view.tagview.TagListView;
import com.talvaro.reader.view.tagview.TagView;

import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍详情
 */
public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View, OnRefreshListener {

    /**
     * These view fields are filled by ButterKnife binding from the matching ids in
     * activity_book_detail.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    /**
     * Receives the blurred cover in updateView; ivBookSrc2 below is shown only when the detail
     * carries a non-empty background URL.
     */
    @BindView(R.id.ivBookSrc)
    ImageView ivBookSrc;
    @BindView(R.id.ivBookSrc2)
    ImageView ivBookSrc2;
    @BindView(R.id.bookInfoView)
    BookDetailInfoView bookDetailInfoView;

    @BindView(R.id.tvLastUpdateTime)
    TextView tvLastUpdateTime;
    @BindView(R.id.tag_list_view)
    TagListView tagListView;
    @BindView(R.id.tvLastUpdateTitle)
    TextView tvLastUpdateTitle;
    @BindView(R.id.tvRewardAuthor)
    TextView tvRewardAuthor;
    @BindView(R.id.tvRewardMoney)
    TextView tvRewardMoney;
    @BindView(R.id.tvRewardNo)
    TextView tvRewardNo;
    @BindView(R.id.tvRewardCount)
    TextView tvRewardCount;
    @BindView(R.id.tvRecommendCount)
    TextView tvRecommendCount;
    @BindView(R.id.tvTicketCount)
    TextView tvTicketCount;
    /**
     * Toggled in the click handler between 3 lines (collapsed) and 100 lines (expanded).
     */
    @BindView(R.id.tvBookInfo)
    ExpandableTextView tvBookInfo;
    @BindView(R.id.tvBookAbout)
    TextView tvBookAbout;
    @BindView(R.id.btnBookAbout)
    ImageView btnBookAbout;
    @BindView(R.id.commentView)
    BookDetailCommentView commentView;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;
    @BindView(R.id.tvAddBookCase)
    TextView tvAddBookCase;
    @BindView(R.id.llAddBookCase)
    LinearLayout llAddBookCase;
    @BindView(R.id.tvReaderState)
    TextView tvReaderState;
    @BindView(R.id.llReaderState)
    LinearLayout llReaderState;
    @BindView(R.id.llListenBook)
    LinearLayout llListenBook;
    /**
     * Its scroll position drives the toolbar's translucency through the listener set in
     * configViews.
     */
    @BindView(R.id.swipe_target)
    TranslucentScrollView bookDetailScroll;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * The shelf entry for this book: either adopted from the database by updateBottomView or built
     * by createRecommendBook. The catalog and reader launches require it to be non-null.
     */
    RecommendBook recommendBook = null;
    /**
     * Set only by showBookDetail when it receives a non-null detail; handlers check it before
     * acting.
     */
    private BookDetail bookDetail = null;
    /**
     * Table of contents taken from BookInfoCache or from getBookToc. It is used to match the
     * last-update title to a chapter id and to count chapters.
     */
    private BookChapters bookChapters = null;

    /**
     * Set after any shelf add or delete, and consumed once in onStop.
     */
    boolean isSendEvent = false;    //是否发送event

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_book_detail);
        // Joins the running ReadActivity's activity list, if there is one; bookReader later relies
        // on that ReadActivity and calls finishAllActivity instead of starting a new reader.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in configViews, so the subscriber method stops receiving
        // events once the page is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        initPresenter(new BookDetailPresenter(mContext, this));

        // Needed for onMessageEventPostThread to receive the reload and shelf-refresh messages.
        EventBus.getDefault().register(this);

        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the spacer to the stored status bar height, falling back to 24 when nothing was
        // stored.
        layoutParams.height = SharedPreferencesUtil.getInstance().getInt("status_bar_height", 24);
        statusBar.setLayoutParams(layoutParams);

        bookDetailScroll.setTransView(toolBarLl, R.color.white);
        // At full opacity (alpha 255 or more) the title, divider and dark icons appear; at 0 the
        // title hides and the light icons return. Values in between leave the icons as they were.
        bookDetailScroll.setTranslucentChangedListener(alpha -> {
            if (alpha >= 255) {
                tvTitle.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                ivBack.setImageResource(R.mipmap.fh_icon);
                ivMore.setImageResource(R.mipmap.fxbs_h_icon);
            } else if (alpha <= 0) {
                tvTitle.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);

                ivBack.setImageResource(R.mipmap.back_icon);
                ivMore.setImageResource(R.mipmap.fxbs_icon);
            }
        });

        // Starts hidden; updateView makes it visible once a detail has been shown.
        tvRewardAuthor.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        bookDetailInfoView.setViewFont();
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.text_book_data));

        // A parcelled detail is shown without a request; otherwise the id is fetched. If neither
        // extra is present, nothing loads until a refresh.
        if (getIntent().hasExtra("BookDetail")) {
            showBookDetail(getIntent().getParcelableExtra("BookDetail"));
        } else if (getIntent().hasExtra("BookId")) {
            getBookInfo(getIntent().getStringExtra("BookId"));
        }
        // Starts each page with no pending shelf event.
        isSendEvent = false;
    }

    @Override
    public void bindEvent() {
        // Every clickable view shares one listener, which dispatches on the view id.
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        findViewById(R.id.ivMore).setOnClickListener(onClickListener);
        findViewById(R.id.tvBookCatalog).setOnClickListener(onClickListener);
        findViewById(R.id.tvLastUpdateTitle).setOnClickListener(onClickListener);

        findViewById(R.id.starRatingBar).setOnClickListener(onClickListener);
        findViewById(R.id.ratingBarLayout).setOnClickListener(onClickListener);
        findViewById(R.id.tvReward).setOnClickListener(onClickListener);
        findViewById(R.id.tvRecommend).setOnClickListener(onClickListener);
        findViewById(R.id.tvTicket).setOnClickListener(onClickListener);

        findViewById(R.id.tvRewardAuthor).setOnClickListener(onClickListener);
        findViewById(R.id.rewardMoneyLayout).setOnClickListener(onClickListener);

        findViewById(R.id.tvBookInfo).setOnClickListener(onClickListener);
        findViewById(R.id.btnBookAbout).setOnClickListener(onClickListener);

        llAddBookCase.setOnClickListener(onClickListener);
        llReaderState.setOnClickListener(onClickListener);
        llListenBook.setOnClickListener(onClickListener);

        // The bar's own click handling is turned off; taps on starRatingBar and ratingBarLayout go
        // to the listener registered above, which opens the consume dialog on tab 3.
        bookDetailInfoView.getStarRatingBar().setIsClickable(false);

        swipeToLoadLayout.setOnRefreshListener(this);
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @TargetApi(16)
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvBookInfo:    //更多，收起
                    // A max of 3 or fewer lines counts as collapsed and expands to 100; anything
                    // else collapses to 3. requestLayout makes the new height take effect.
                    if (tvBookInfo.getMaxLines() <= 3) {
                        tvBookInfo.setMaxLines(100);
                    } else {
                        tvBookInfo.setMaxLines(3);
                    }
                    tvBookInfo.requestLayout();
                    break;
                case R.id.btnBookAbout:
                    // Both views must exist before their visibility and icon can be swapped.
                    if (tvBookAbout == null || btnBookAbout == null)
                        return;
                    if (tvBookAbout.getVisibility() == View.VISIBLE) {
                        tvBookAbout.setVisibility(View.GONE);
                        btnBookAbout.setImageResource(R.mipmap.xxjt_icon);
                    } else {
                        tvBookAbout.setVisibility(View.VISIBLE);
                        btnBookAbout.setImageResource(R.mipmap.xxjt_icon_2);
                    }
                    break;
                // All of these ids open the consume dialog; userConsumeDialog(View) turns the id
                // into the dialog's tab index.
                case R.id.starRatingBar:
                case R.id.ratingBarLayout:
                case R.id.tvReward:
                case R.id.tvTicket:
                case R.id.tvRecommend:
                case R.id.tvRewardAuthor:
                    userConsumeDialog(view);
                    break;
                case R.id.rewardMoneyLayout:
                    // Opens the fans list keyed by the book id as a string.
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", "" + bookDetail.getBook().getId());
                        baseStartActivity(FansListActivity.class, bundle, false);
                    }
                    break;
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivMore:
                    // Builds the share page and cover address from the book id and cover path; a
                    // null introduction becomes empty text. The popup is anchored at the bottom
                    // centre of the content view.
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        String shareUrl = "https://m.reader.example/book/" + bookDetail.getBook().getId();
                        String shareImage = "https://res.reader.example" + bookDetail.getBook().getCover();
                        String shareDesc = bookDetail.getBook().getIntroduction() != null ? bookDetail.getBook().getIntroduction() : "";

                        ShareModel shareModel = new ShareModel();
                        shareModel.setImageUrl(shareImage);
                        shareModel.setText(shareDesc);
                        shareModel.setTitle(bookDetail.getBook().getBooktitle());
                        shareModel.setUrl(shareUrl);

                        SharePopupWindow sharePopupWindow = new SharePopupWindow(mContext, shareModel);
                        sharePopupWindow.showShareWindow(true, false);
                        sharePopupWindow.showAtLocation(mContentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case R.id.tvBookCatalog:
                    // Needs recommendBook as well, which exists only after updateBottomView has
                    // run for the loaded detail.
                    if (bookDetail != null && recommendBook != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", "" + bookDetail.getBook().getId());
                        bundle.putString("Book_Last_Update", bookDetail.getBook().getLastUpdate());
                        bundle.putSerializable("RecommendBooksBean", recommendBook);
                        baseStartActivity(CatalogActivity.class, bundle, false);
                    }
                    break;
                case R.id.tvLastUpdateTitle:
                    // Finds the chapter whose title equals the shown last-update title and saves
                    // its id as the current chapter, so that bookReader opens it. When no chapter
                    // matches, a toast is shown.
                    if (bookChapters != null) {
                        Chapters chapters = bookChapters.getChaptersWithTitle(tvLastUpdateTitle.getText().toString());

                        if (bookDetail != null && bookDetail.getBook() != null && chapters != null) {
                            SettingManager.getInstance().setChapter("" + bookDetail.getBook().getId(), chapters.getId());
                        } else {
                            ToastUtils.showSingleToast("未找到匹配的最新章节");
                        }
                    }
                    // Runs even when no chapter matched or the table of contents is missing; the
                    // reader then opens the previously saved chapter or the last update id.
                    bookReader(false);
                    break;
                case R.id.llAddBookCase:
                    // Checks the database for the book to decide between adding it to the shelf
                    // and removing it.
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        RecommendBook _recommendBook = BookCaseDBManager.getInstance().isExist(bookDetail != null && bookDetail.getBook() != null ? String.valueOf(bookDetail.getBook().getId()) : "");
                        if (_recommendBook == null) {
                            addBookCase(bookDetail.getBook().getId() + "", "book_shelf_list");     //加入书架
                        } else {
                            //删除
                            deleteBookCase();
                        }
                    }
                    break;
                case R.id.llReaderState:
                    bookReader(false);
                    break;
                case R.id.llListenBook:       //听书
                    // The listen page is keyed by the detail's vid, which is the value that makes
                    // llListenBook visible.
                    if (bookDetail != null) {
                        //进入听书详情
                        Intent intent = new Intent(mContext, SoundBookDetailActivity.class);
                        intent.putExtra("soundId", String.valueOf(bookDetail.getVid()));
                        startActivity(intent);
                    }
                    break;

            }
        }
    };

    /**
     * Picks the chapter to open: the saved chapter id if it is non-zero, otherwise the book's last
     * update id. For example, a saved 0 and a lastUpdateid of 512 give cid "512". A running
     * ReadActivity is handed the book and clears the stacked pages; otherwise a new reader is
     * started and brought to the front, and only then is isSound passed along.
     */
    public void bookReader(boolean isSound) {
        if (bookDetail != null && recommendBook != null) {
            int cid = SettingManager.getInstance().getChapter("" + bookDetail.getBook().getId());
            if (cid != 0) {
                recommendBook.setCid("" + cid);
            } else {
                recommendBook.setCid("" + bookDetail.getBook().getLastUpdateid());
            }

            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().setRecommendBook(recommendBook, bookDetail);
                ReadActivity.getInstance().finishAllActivity();
            } else {
                Intent intent;
                intent = new Intent(getBaseContext(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                intent.putExtra("isSound", isSound);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the search page filtered by the tapped tag's title.
     */
    public TagListView.OnTagClickListener onTagClickListener = new TagListView.OnTagClickListener() {
        @Override
        public void onTagClick(TagView view, Tag tag) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", tag.getTitle());
            baseStartActivity(SelectSearchActivity.class, bundle, false);
        }
    };

    /**
     * Passes the book id and the tab index to the dialog as arguments and shows it with an empty
     * tag.
     */
    public void userConsumeDialog(String recommendBookId, int index) {
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", recommendBookId);
        bundle.putInt("UserConsumeDialogIndex", index);
        userConsumeDialogFragment.setArguments(bundle);
        userConsumeDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Maps the tapped view to a dialog tab: reward and author reward give 0, ticket gives 1,
     * recommend gives 2, and the rating views give 3. Any other id stays 0, and nothing opens
     * before a detail has loaded.
     */
    public void userConsumeDialog(View view) {
        if (bookDetail != null && bookDetail.getBook() != null) {
            int index = 0;
            if ((view.getId() == R.id.tvRewardAuthor || view.getId() == R.id.tvReward)) {
                index = 0;
            } else if (view.getId() == R.id.tvRecommend) {
                index = 2;
            } else if (view.getId() == R.id.tvTicket) {
                index = 1;
            } else if (view.getId() == R.id.starRatingBar || view.getId() == R.id.ratingBarLayout) {
                index = 3;
            }
            userConsumeDialog(bookDetail.getBook().getId() + "", index);
        }
    }

    /**
     * POSTING runs on the poster's thread. "BookDetail" and "RefreshComment" reload the current
     * book; "RefreshAddCase" only refreshes the shelf button and reading label.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("BookDetail") || event.getMessage().equals("RefreshComment")) {
            if (bookDetail != null && bookDetail.getBook() != null) {
                getBookInfo(String.valueOf(bookDetail.getBook().getId()));
            }
        } else if (event.getMessage().equals("RefreshAddCase")) {  //刷新“已经收藏”
            updateBottomView();
        }
    }

    /**
     * Reloads by the loaded book's id, or by the intent's BookId when no detail has arrived yet.
     */
    @Override
    public void onRefresh() {
        if (bookDetail != null && bookDetail.getBook() != null) {
            getBookInfo("" + bookDetail.getBook().getId());
        } else {
            getBookInfo(getIntent().getStringExtra("BookId"));
        }

        // Fallback that stops the spinner after 10000 ms if neither showBookDetail nor onCompleted
        // has done so.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout is rechecked because the page may have changed state by the time the
                // delayed task runs.
                if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        }, 10000L);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onCompleted() {
        // Ends the pull-to-refresh animation when the presenter reports that the request finished.
        swipeToLoadLayout.setRefreshing(false);
    }

    public void getBookInfo(String bookId) {
        // Starts from the shared base parameter map and adds the book id as "bid".
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getBookInfo(map);
    }

    @Override
    public void showBookDetail(BookDetail bookDetail) {
        // Stops the spinner for every result, including a null detail, which leaves the old state
        // untouched.
        swipeToLoadLayout.setRefreshing(false);

        if (bookDetail != null) {
            this.bookDetail = bookDetail;

            // The listen entry is shown only for a positive vid and is never hidden again here.
            if (bookDetail.getVid() > 0) {
                llListenBook.setVisibility(View.VISIBLE);
            }

            int bid = bookDetail.getBook().getId();
            BookChaptersWrap bookChaptersWrap = BookInfoCache.getInstance().getChapter(bid);
            // The cached table of contents is reused only when its stored last-update string
            // equals the new detail's; if it differs or is absent, a fresh one is requested.
            if (bookChaptersWrap != null && bookChaptersWrap.getLastUpdate().equals(this.bookDetail.getBook().getLastUpdate())) {
                bookChapters = bookChaptersWrap.getBookChapters();
            } else {
                Map<String, String> map = AbsHashParams.getMap();
                map.put("bid", String.valueOf(bid));
                mPresenter.getBookToc(map);
            }
            // The view is filled before a requested table of contents arrives, so bookChapters may
            // still be null or stale at this point.
            updateView();
        }
    }

    @Override
    public void showBookToc(BookChapters bookToc) {
        // The first table of contents is stored as-is; later ones are merged into the existing
        // object. The cache entry keeps the current last-update stamp, so a reload with the same
        // stamp skips the request.
        if (bookToc != null) {
            if (bookChapters == null) {
                bookChapters = bookToc;
            } else {
                bookChapters.setBookChapters(bookToc);
            }
            BookChaptersWrap bookChaptersWrap = new BookChaptersWrap();
            bookChaptersWrap.setLastUpdate(bookDetail.getBook().getLastUpdate());
            bookChaptersWrap.setBookChapters(bookToc);
            BookInfoCache.getInstance().addCache(bookDetail.getBook().getId(), bookChaptersWrap);

            // Refreshes the shelf button and reading label after the chapter data changes.
            updateBottomView();
        }
    }

    /**
     * Writes every non-VIP chapter of the result to the chapter cache on a pool thread, keyed by
     * book id and chapter id; null entries and VIP chapters are skipped.
     */
    @Override
    public void showBookContent(final ChapterRead bookData) {
        if (bookData == null)
            return;

        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (bookData.getChapter() != null) {
                    for (int i = 0; i < bookData.getChapter().size(); i++) {
                        ChapterContents chapterContents = bookData.getChapter().get(i);
                        if (chapterContents != null && !chapterContents.isVip()) {
                            CacheManager.getInstance().saveChapterFile(String.valueOf(bookDetail.getBook().getId()), chapterContents.getId(), chapterContents);
                        }
                    }
                }
            }
        });
    }

    public void updateView() {
        // Blurs the cover with radius 75 and then centre-crops it into the header background.
        Glide.with(this).load("https://res.reader.example" + bookDetail.getBook().getCover()).
                transform(new BlurTransformation(75), new CenterCrop()).into(ivBookSrc);

        // The extra background is loaded only for a non-empty URL and stays visible afterwards.
        if (!TextUtils.isEmpty(bookDetail.getBookInfoBgUrl())) {
            Glide.with(this).load(bookDetail.getBookInfoBgUrl()).placeholder(R.drawable.shape_detail_bg).into(ivBookSrc2);
            ivBookSrc2.setVisibility(View.VISIBLE);
        }

        bookDetailInfoView.updateView(bookDetail.getBook());

        if (bookDetail.getBook() != null) {
            tvTitle.setText(bookDetail.getBook().getBooktitle());

            if (bookDetail.getBook().getReadLable() != null && !bookDetail.getBook().getReadLable().equals("")) {
                tagListView.setVisibility(View.VISIBLE);

                // Tags are added only while the list is empty, so a reload keeps the first set of
                // tags.
                if (tagListView.getTagViews().size() <= 0) {

                    // Doubled commas are collapsed before splitting; "a,,b" becomes "a,b" and
                    // yields two tags.
                    if (bookDetail.getBook().getReadLable().contains(",,")) {
                        bookDetail.getBook().setReadLable(bookDetail.getBook().getReadLable().replace(",,", ","));
                    }
                    String[] readLables = bookDetail.getBook().getReadLable().split(",");

                    // Prepares one colour for each tag before the tags are added.
                    tagListView.setColorRandomArray(readLables.length);
                    tagListView.setOnTagClickListener(onTagClickListener);
                    for (int i = 0; i < readLables.length; i++) {
                        tagListView.addTag(i, readLables[i]);
                    }
                }
            } else {
                tagListView.setVisibility(View.GONE);
            }

            // Parses the last-update string to milliseconds and then shows it as a relative time
            // description.
            long lastUpdateTime = FormatUtils.getDate(bookDetail.getBook().getLastUpdate());
            tvLastUpdateTime.setText(FormatUtils.getDescriptionTimeFromDate(lastUpdateTime));
            tvLastUpdateTitle.setText(bookDetail.getBook().getLastUpdateTitle() != null ? bookDetail.getBook().getLastUpdateTitle() : "");
        }

        tvRewardAuthor.setVisibility(View.VISIBLE);

        if (bookDetail.getBook() != null && bookDetail.getBook().getData() != null) {
            // A reward count of 0 or less shows "10", and a missing data block below falls back to
            // "10" and "3000" in the same way.
            if (bookDetail.getBook().getData().getExtcredits3() > 0) {
                tvRewardCount.setText(getString(R.string.text_reward_author_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getExtcredits3()))));
            } else {
                tvRewardCount.setText(getString(R.string.text_reward_author_count, "10"));
            }

            tvRecommendCount.setText(getString(R.string.text_reader_recommend_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getRecomm()))));
            tvTicketCount.setText(getString(R.string.text_reader_ticket_count, String.valueOf(FormatUtils.formatWordCount(bookDetail.getBook().getData().getTickets()))));

            // A non-positive amount is shown as "3000".
            if (bookDetail.getBook().getData().getExtcredits1() > 0) {
                tvRewardMoney.setText(bookDetail.getBook().getData().getExtcredits1() + "");
            } else {
                tvRewardMoney.setText("3000");
            }
        } else {
            tvRewardCount.setText(getString(R.string.text_reward_author_count, "10"));
            tvRewardMoney.setText("3000");
        }

        // The introduction is replaced only when non-null; otherwise the earlier text stays.
        if (bookDetail.getBook() != null && bookDetail.getBook().getIntroduction() != null) {
            tvBookInfo.setText(bookDetail.getBook().getIntroduction());
        }


        updateFansView();

        commentView.setData(BookDetailActivity.this, bookDetail);

        // Similar books are listed only when the detail carries them, and they are labelled with
        // this page's name.
        if (bookDetail != null && bookDetail.getSamebook() != null) {
            sameBookView.setSameBookList("", bookDetail.getSamebook(), this);
            sameBookView.setPageName("书籍详情");
        }

        updateBottomView();     //更新底部状态栏
    }

    /**
     * Shows up to three top fans from the detail's props. The first entry fills fansLayout1, the
     * second fills fansLayout3 and the third fills fansLayout2.
     */
    public void updateFansView() {
        if (bookDetail != null) {
            // The final visibility of the placeholder comes from the props check below, which
            // overrides this value in both branches.
            tvRewardNo.setVisibility(bookDetail.getFanscount() <= 0 ? View.VISIBLE : View.GONE);

            if (bookDetail.getProps() != null && bookDetail.getProps().size() > 0) {
                tvRewardNo.setVisibility(View.GONE);
                findViewById(R.id.fansLayout).setVisibility(View.VISIBLE);

                FansRewardProps fansRewardProps1, fansRewardProps2, fansRewardProps3;
                if (bookDetail.getProps().size() >= 1) {
                    findViewById(R.id.fansLayout1).setVisibility(View.VISIBLE);
                    fansRewardProps1 = bookDetail.getProps().get(0);
                    ImageView ivFansHead1 = findViewById(R.id.ivFansHead1);
                    Glide.with(this).load(fansRewardProps1.getAvatar()).placeholder(R.mipmap.lc_default_head_avatar).transform(new CircleCrop()).into(ivFansHead1);
                    ((TextView) findViewById(R.id.tvFansName1)).setText(fansRewardProps1.getUsername());
                    ((TextView) findViewById(R.id.tvFansMoney1)).setText(getString(R.string.text_reward_luochen_money, String.valueOf(fansRewardProps1.getAmount())));

                    // The second entry goes into the views with suffix 3, and the third into those
                    // with suffix 2.
                    if (bookDetail.getProps().size() >= 2) {
                        findViewById(R.id.fansLayout3).setVisibility(View.VISIBLE);
                        fansRewardProps2 = bookDetail.getProps().get(1);
                        ImageView ivFansHead2 = findViewById(R.id.ivFansHead3);
                        Glide.with(this).load(fansRewardProps2.getAvatar()).placeholder(R.mipmap.lc_default_head_avatar).transform(new CircleCrop()).into(ivFansHead2);
                        ((TextView) findViewById(R.id.tvFansName3)).setText(fansRewardProps2.getUsername());
                        ((TextView) findViewById(R.id.tvFansMoney3)).setText(getString(R.string.text_reward_luochen_money, String.valueOf(fansRewardProps2.getAmount())));

                        if (bookDetail.getProps().size() >= 3) {
                            findViewById(R.id.fansLayout2).setVisibility(View.VISIBLE);
                            fansRewardProps3 = bookDetail.getProps().get(2);
                            ImageView ivFansHead3 = findViewById(R.id.ivFansHead2);
                            Glide.with(this).load(fansRewardProps3.getAvatar()).placeholder(R.mipmap.lc_default_head_avatar).transform(new CircleCrop()).into(ivFansHead3);
                            ((TextView) findViewById(R.id.tvFansName2)).setText(fansRewardProps3.getUsername());
                            ((TextView) findViewById(R.id.tvFansMoney2)).setText(getString(R.string.text_reward_luochen_money, String.valueOf(fansRewardProps3.getAmount())));
                        }
                    }
                }
            } else {
                tvRewardNo.setVisibility(View.VISIBLE);
                findViewById(R.id.fansLayout).setVisibility(View.GONE);
            }
        }
    }

    public void updateBottomView() {
        // Looks the book up in the shelf database; with no detail the lookup uses an empty id.
        RecommendBook _recommendBook = BookCaseDBManager.getInstance().isExist(bookDetail != null && bookDetail.getBook() != null ? String.valueOf(bookDetail.getBook().getId()) : "");
        if (_recommendBook == null) {
            //加入书架
            createRecommendBook();
            tvAddBookCase.setText(getString(R.string.text_reader_collect));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.color_29ada3));
            Drawable imgDrawable = getResources().getDrawable(R.mipmap.bd_jrsj_icon);
            imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
            tvAddBookCase.setCompoundDrawables(imgDrawable, null, null, null);
        } else {
            // When the book is on the shelf, the stored entry replaces the field and is written
            // back, so later reader launches use its saved data.
            recommendBook = _recommendBook;
            //已收藏
            tvAddBookCase.setText(getString(R.string.text_reader_delete));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.font_gray_black));
            Drawable imgDrawable = getResources().getDrawable(R.mipmap.bd_ycsj_icon);
            imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
            tvAddBookCase.setCompoundDrawables(imgDrawable, null, null, null);

            BookCaseDBManager.getInstance().update(recommendBook);
        }

        // The label reads "resume" when a non-zero chapter has been saved for this book, and
        // "start" otherwise; it is 0 when no detail is loaded.
        int chapter = bookDetail != null && bookDetail.getBook() != null
                ? SettingManager.getInstance().getChapter(String.valueOf(bookDetail.getBook().getId())) : 0;
        tvReaderState.setText(getString(chapter != 0 ? R.string.text_reader_book_resume : R.string.text_reader_book));
    }

    public void createRecommendBook() {
        // Builds the entry only once, and only after a detail exists, as a snapshot of the book's
        // fields.
        if (recommendBook == null && bookDetail != null && bookDetail.getBook() != null) {
            recommendBook = new RecommendBook();
            recommendBook.setId(bookDetail.getBook().getId() + "");
            recommendBook.setVip(bookDetail.getBook().isVip());
            recommendBook.setTclass(bookDetail.getBook().getTclass());
            recommendBook.setCover(bookDetail.getBook().getCover());
            recommendBook.setAuthor(bookDetail.getBook().getAuthor());
            recommendBook.setBooktitle(bookDetail.getBook().getBooktitle());
            recommendBook.setBooklength(bookDetail.getBook().getBookLength() + "");
            recommendBook.setState(bookDetail.getBook().getState() + "");
            // A lastUpdateid of 0 gives an empty cid, while setLastUpdateId still stores "0".
            recommendBook.setCid(bookDetail.getBook().getLastUpdateid() == 0 ? "" : bookDetail.getBook().getLastUpdateid() + "");
            recommendBook.setMark(false);
            recommendBook.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
            recommendBook.setLastUpdate(bookDetail.getBook().getLastUpdate());
            recommendBook.setLastUpdateId(bookDetail.getBook().getLastUpdateid() + "");
            recommendBook.setIsRecommend("0");
            // The total is empty when no table of contents is available yet.
            recommendBook.setTotalChapter(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() + "" : "");
            recommendBook.setTop(false);
            recommendBook.setOrderTop(0);
            recommendBook.setBatch("");
            recommendBook.setRecentReadingTime(System.currentTimeMillis() + "");
        }
    }

    public void addBookCase(String bookId, String source) {
        if (bookDetail != null && bookDetail.getBook() != null) {
            // The server is told only when the "guide_activity" preference is true and the source
            // is "book_shelf_list"; the local save happens in any case.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && source.equals("book_shelf_list")) {
                addBookCase(bookId, bookDetail.getBook().getLastUpdateid());
            }
            createRecommendBook();
            // Recomputes the chapter total because the table of contents may have arrived after
            // the entry was built.
            recommendBook.setTotalChapter(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() + "" : "");

            // This local variable shadows the field; this.recommendBook is the field being saved,
            // and it is saved only if the database lacks the id.
            RecommendBook recommendBook = BookCaseDBManager.getInstance().isExist(this.recommendBook.getId());
            if (recommendBook == null) {
                BookCaseDBManager.getInstance().saveInfo(this.recommendBook);
            }

            // Refreshes the button, which now finds the book in the database, and marks a shelf
            // event for onStop.
            updateBottomView();     //更新底部状态栏
            ToastUtils.showSingleToast(R.string.text_reader_collect_suc);
            isSendEvent = true;
        }
    }

    public void deleteBookCase() {
        if (bookDetail != null && bookDetail.getBook() != null) {
            // The server is told only when the "guide_activity" preference is true; the local row
            // is deleted regardless.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                delBookCase(String.valueOf(bookDetail.getBook().getId()));
            }
            BookCaseDBManager.getInstance().delete(String.valueOf(bookDetail.getBook().getId()));
            updateBottomView();     //更新底部状态栏
            ToastUtils.showSingleToast(R.string.text_reader_delete_suc);
            isSendEvent = true;
        }
    }


    public void addBookCase(String bookId, int cid) {
        // Sends the book id with the chapter id as "cid", taken from the book's last update id.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("cid", String.valueOf(cid));
        mPresenter.addBookCase(map);
    }


    public void delBookCase(String bookId) {
        // The delete call takes its id under the key "bids".
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bids", bookId);
        mPresenter.delBookCase(map);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts at most one "BookShelf" event per stop, however many shelf toggles happened, and
        // then clears the flag.
        if (isSendEvent) {
            isSendEvent = false;
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
        }
    }
}
