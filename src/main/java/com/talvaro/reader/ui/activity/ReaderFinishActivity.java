/*
 * Shown when a book has been read to the end. It fills in the title and finished state from the
 * book held by the running ReadActivity, asks the presenter for recommended books using that
 * book's id, and lists them. configViews creates the presenter and adapter that initData and
 * bindEvent then use. Tapping a recommendation opens a search by its title, and the bookshelf
 * button posts a "BookRecord" event and returns to MainActivity.
 */
package com.talvaro.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.bean.RecommendBookData;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.RecommendBookAdapter;
import com.talvaro.reader.ui.contract.ReaderFinishContract;
import com.talvaro.reader.ui.presenter.ReaderFinishPresenter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 书籍读完：本书状态和读者推荐；返回阅读页时阅读页重置翻页状态
 */
public class ReaderFinishActivity extends BaseActivity<ReaderFinishPresenter> implements ReaderFinishContract.View {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tv_finish_title)
    TextView tvFinishTitle;
    @BindView(R.id.tv_finish_state)
    TextView tvFinishState;
    @BindView(R.id.tv_finish_bookshelf)
    TextView tvFinishBookshelf;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private RecommendBookAdapter recommendBookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_finish);
    }

    @Override
    public void configViews() {
        initPresenter(new ReaderFinishPresenter(this));
        // The result is set during setup, before any user action, so the caller receives RESULT_OK
        // however this screen is closed.
        setResult(RESULT_OK);
        titleLayout.getTitleTv().setText("已读完");
        recommendBookAdapter = new RecommendBookAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off nested scrolling so the list does not pass scroll events to an enclosing
        // scroll parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(recommendBookAdapter);
    }

    @Override
    public void initData() {
        // The book data comes from the static ReadActivity instance, not from the intent. If there
        // is no instance, neither the texts nor the recommendation request are set up.
        ReadActivity readActivity = ReadActivity.getInstance();
        if (readActivity == null) {
            return;
        }
        BookDetail bookDetail = readActivity.getBookDetail();
        // Both the detail and its book must be non-null. Otherwise the title and state views are
        // left untouched.
        if (bookDetail != null && bookDetail.getBook() != null) {
            tvFinishTitle.setText("《" + bookDetail.getBook().getBooktitle() + "》");
            // 状态9为完结
            tvFinishState.setText(bookDetail.getBook().getState() == 9 ? "全书完" : "作者正在努力更新中，敬请期待");
        }
        Map<String, String> map = AbsHashParams.getMap();
        // The request sends the reading book's id as "bid", added to the base map from
        // AbsHashParams.
        map.put("bid", readActivity.getBookId());
        mPresenter.getRecommendBook(map);
    }

    @Override
    public void bindEvent() {
        // 推荐的书没有书籍id，按书名搜索
        recommendBookAdapter.setOnItemClickListener(new RecommendBookAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position) {
                Bundle bundle = new Bundle();
                // getItem(position) is called directly, so the tapped position must be one the
                // adapter currently holds. The title is passed under "keywords".
                bundle.putString("keywords", recommendBookAdapter.getItem(position).getTitle());
                baseStartActivity(SearchResultActivity.class, bundle);
            }
        });
        tvFinishBookshelf.setOnClickListener(v -> {
            // Posts a MessageEvent with tag "BookRecord" and value 0 for subscribers elsewhere,
            // before leaving this screen.
            EventBus.getDefault().post(new MessageEvent("BookRecord", 0));
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("index", 1);
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is reused and the
            // activities above it are closed. The extra "index" is set to 1 for MainActivity to
            // read.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void showRecommendBook(List<RecommendBookData> list) {
        // Clearing first makes each response replace the list instead of adding to it.
        recommendBookAdapter.clear();
        recommendBookAdapter.addAll(list);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
