/*
 * Shows a titled, three-column grid of recommended books, with a "more" button and an optional
 * countdown, inflated from view_homepage_recommend. Callers fill it through setRecommendData,
 * which replaces the adapter items and stores the page name and the id mid.
 * setRecommendBookInfoList separately stores a list that only the more button reads. Tapping a
 * grid item opens BookDetailActivity for that book's id. Tapping more opens RecommondBookActivity
 * with the current title and either mid or, when mid is 0, the stored list, while
 * setLimitedCountDown reveals the embedded LimitedCountDownView and starts its ticking.
 */
package com.talvaro.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.RecommendBookInfo;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.RecommondBookActivity;
import com.talvaro.reader.ui.adapter.HomePageRecommendAdapter;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/*首页推荐*/
public class HomePageRecommendView extends RelativeLayout {

    private TextView textTitle;
    private TextView btnMore;

    private HomePageRecommendAdapter recommendAdapter;
    private MeasureRecyclerView recyclerView;

    /**
     * Kept apart from the adapter's items and read only by the more button, and only when mid is
     * 0.
     */
    private List<RecommendBookInfo> recommendBookInfoList;

    private LimitedCountDownView limitedCountDownView;

    /**
     * Zero means no id was given, so the more button falls back to recommendBookInfoList.
     */
    private int mid = 0;
    /**
     * Forwarded to RecommondBookActivity as the tcPageName extra; null until setRecommendData
     * runs.
     */
    private String pageName;
    /**
     * Captured in init and used to start activities and read resources; init casts it to Activity,
     * so this view must be created with an Activity context or construction throws
     * ClassCastException.
     */
    private Context context;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the more button gets this listener, and the id check keeps any other view from
            // triggering it.
            if (view.getId() == R.id.text_more) {
                // The title shown on screen is what the next screen receives, so it reflects the
                // last titleResId passed to setRecommendData.
                String titleString = textTitle.getText().toString();

                // A nonzero mid wins and the stored list is not sent at all. Example: after
                // setRecommendData(..., 7) the tap sends 7 even if setRecommendBookInfoList was
                // also called.
                if (mid != 0){
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, titleString);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, mid);
                    intent.putExtra("tcPageName", pageName);
                    context.startActivity(intent);
                }else if (recommendBookInfoList != null){
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, titleString);
                    intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList) recommendBookInfoList);
                    intent.putExtra("tcPageName", pageName);
                    context.startActivity(intent);
                }
            }
        }
    };

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Skips positions at or past the adapter's current item count, such as a click
            // arriving after clear and before refill.
            if (recommendAdapter != null && recommendAdapter.getCount() > position) {
                RecommendBookInfo recommendListBean = recommendAdapter.getItem(position);
                if (recommendListBean != null) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    // The detail screen receives only the book id, under the "BookId" key.
                    intent.putExtra("BookId", recommendListBean.getId());
                    context.startActivity(intent);
                }
            }
        }
    };



    public HomePageRecommendView(Context context) {
        super(context);
        init(context);
    }

    public HomePageRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and wires the title, more button, countdown and grid;
     * every constructor runs it, so the fields are set before any public method is called.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_homepage_recommend, this);
        textTitle = (TextView) findViewById(R.id.text_title);
        btnMore = (TextView) findViewById(R.id.text_more);
        btnMore.setOnClickListener(onClickListener);
        btnMore.setVisibility(View.VISIBLE);
        limitedCountDownView = (LimitedCountDownView) findViewById(R.id.limited_count_down);
        recyclerView = (MeasureRecyclerView) findViewById(R.id.recycler_view);

        // Three columns in vertical rows, so for example seven books fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Requires an Activity context; this cast throws for any other Context.
        recommendAdapter = new HomePageRecommendAdapter((Activity) context);
        recommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(recommendAdapter);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, scroll gestures go to the enclosing scrolling parent rather
        // than being shared with this grid.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Stores pageName and mid for the more button, then replaces the grid items and the title.
     */
    public void setRecommendData(String pageName, List<RecommendBookInfo> recommendDataList, int titleResId, int mid){
        this.pageName = pageName;
        this.mid = mid;

        if (recommendAdapter != null) {
            // Clearing first makes each call replace the items rather than append to them.
            recommendAdapter.clear();
            recommendAdapter.addAll(recommendDataList);
        }

        if (textTitle != null) {
            // titleResId must name a string resource, or getString throws
            // Resources.NotFoundException.
            textTitle.setText(context.getResources().getString(titleResId));
        }
    }

    /**
     * Each call adds one more DividerDecoration, so calling it twice stacks two white spacers; its
     * size is 20 run through UIHelper.dip2px.
     */
    public void setDivider() {
        DividerDecoration itemDecoration = new DividerDecoration(
                ContextCompat.getColor(context, R.color.white),
                UIHelper.dip2px(context, 20),
                0,
                0);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * timer is a count of seconds; the countdown view stays hidden until this is called, and a
     * second call resets the remaining time.
     */
    public void setLimitedCountDown(int timer) {
        if (limitedCountDownView != null) {
            limitedCountDownView.setVisibility(VISIBLE);
            limitedCountDownView.setCountDown(timer);
        }
    }

    /**
     * 设置用来更多用的数据
     */
    public void setRecommendBookInfoList(List<RecommendBookInfo> recommendBookInfoList) {
        this.recommendBookInfoList = recommendBookInfoList;
    }
}
