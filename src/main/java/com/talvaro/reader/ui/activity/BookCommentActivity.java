/*
 * Shows a book's comments in three tabbed pages (all, featured and author), with a box at the
 * bottom for posting a comment. configViews builds one BookCommentFragment per type from the
 * intent's "BookId" and "BookDetail", and the total of the selected page is shown above the tabs.
 * Sending a comment needs a login and non-empty text. After the presenter adds it, a
 * "RefreshComment" event is posted on EventBus. The static instance is set in onCreate and cleared
 * in onDestroy.
 */
package com.talvaro.reader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.reader.ui.contract.BookCommentEditContract;
import com.talvaro.reader.ui.fragment.BookCommentFragment;
import com.talvaro.reader.ui.presenter.BookCommentEditPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 书评：全部、精华、作者三页，底部发表书评
 */
public class BookCommentActivity extends BaseActivity<BookCommentEditPresenter> implements BookCommentEditContract.View {

    /**
     * Set only while an instance exists between its onCreate and onDestroy, so other code can
     * reach the open screen.
     */
    private static BookCommentActivity instance;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;

    /**
     * Holds the same fragments as the pager, in tab order, keeping their concrete type so that
     * getTotal can be called on them.
     */
    private List<BookCommentFragment> fragments = new ArrayList<>();
    private String bookId;

    /**
     * 书评页没有打开时为null
     */
    public static BookCommentActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_book_comment);
    }

    @Override
    public void configViews() {
        initPresenter(new BookCommentEditPresenter(this));
        bookId = getIntent().getStringExtra("BookId");
        BookDetail bookDetail = getIntent().getParcelableExtra("BookDetail");
        // Uses a string resource as the title when the detail or its book is missing.
        titleLayout.getTitleTv().setText(bookDetail != null && bookDetail.getBook() != null ? bookDetail.getBook().getBooktitle() : getString(R.string.book_pl));

        String[] titles = {getString(R.string.text_all), "精华", "作者"};
        // titles and types line up by index, so tab i loads comments of types[i].
        String[] types = {Constant.COMMENT_ALL, Constant.COMMENT_DIGSET, Constant.COMMENT_AUTHOR};
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("text", titles[i]);
            bundle.putString("BookId", bookId);
            bundle.putString("CommentType", types[i]);
            bundle.putParcelable("BookDetail", bookDetail);
            BookCommentFragment fragment = new BookCommentFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            pages.add(fragment);
        }
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), pages));
        // A limit equal to the page count keeps all three pages attached while swiping.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(this, tabLayout, 10, 10);
    }

    @Override
    public void initData() {
        // Opened with "BookCommentEdit" set to true, the screen focuses the box and shows the
        // keyboard after a 300 ms delay.
        if (getIntent().getBooleanExtra("BookCommentEdit", false)) {
            etComment.requestFocus();
            etComment.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 300);
        }
    }

    @Override
    public void bindEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTvCommentCount(position);
            }
        });
        tvCommentSend.setOnClickListener(v -> addTopic());
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 显示该页的评论数
     */
    public void setTvCommentCount(int pagerIndex) {
        // An index outside the fragment list is ignored and leaves the count unchanged.
        if (pagerIndex >= 0 && pagerIndex < fragments.size()) {
            // For example, a page total of 12 shows "共12条评论".
            tvCommentCount.setText("共" + fragments.get(pagerIndex).getTotal() + "条评论");
        }
    }

    private void addTopic() {
        if (!SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN)) {
            // Without a login the login screen opens for a result, and the typed text stays in the
            // box.
            baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
            return;
        }
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSingleToast("请输入评论内容");
            return;
        }
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("contents", content);
        mPresenter.addTopic(map);
    }

    @Override
    public void showAddTopic() {
        ToastUtils.showSingleToast("评论成功");
        etComment.setText("");
        hideSoftKeyboard();
        // Clearing the box and hiding the keyboard come first, then the event asks listeners to
        // reload their comments.
        EventBus.getDefault().post(new MessageEvent("RefreshComment"));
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
    protected void onDestroy() {
        // Clears the field only while it still points to this activity, so a newer instance set in
        // its own onCreate is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
