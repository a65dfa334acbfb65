/*
 * Shows a titled section of recommended books on a home page: a single-column list plus a "more"
 * link. Callers fill it through setToadyRecommendData, and may also call setRecommendBookInfoList
 * or setBtnMore. Each of these stores what the more link will open and makes the link visible.
 * Tapping an item opens that book's detail screen, and tapping more picks its destination from the
 * stored id, list or channel, in that order.
 */
package com.talvaro.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.RecommendBookInfo;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.RankListActivity;
import com.talvaro.reader.ui.activity.RecommondBookActivity;
import com.talvaro.reader.ui.adapter.TodayRecommendAdapter;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐排行列表
 */
public class TodayRecommendView extends RelativeLayout {
    private Context context;
    private TextView btnMore;
    private TextView titleText;
    private MeasureRecyclerView recyclerView;
    private TodayRecommendAdapter todayRecommendAdapter;
    /**
     * Nonzero means the more link opens the recommendation screen by id; it outranks the stored
     * list and the channel.
     */
    private int mid = 0;
    private List<RecommendBookInfo> recommendBookInfoList;
    /**
     * -1 means no channel, in which case the more link does nothing unless mid or the list is set.
     */
    private int channelId = -1;
    private String pageName;

    public TodayRecommendView(Context context) {
        super(context);
        init(context);
    }

    public TodayRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TodayRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_today_recommend, this);

        titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(context.getResources().getString(R.string.text_recommend_today));

        btnMore = (TextView) findViewById(R.id.text_more);
        btnMore.setOnClickListener(onClickListener);

        recyclerView = (MeasureRecyclerView) findViewById(R.id.recycler_view);
        // A one-span vertical grid lays the items out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(context, R.color.color_e5e5e5), UIHelper.dip2px(context, 1), UIHelper.dip2px(context, 10), UIHelper.dip2px(context, 10)));
        // The context must be an Activity because of this cast; any other context fails with
        // ClassCastException during construction.
        todayRecommendAdapter = new TodayRecommendAdapter((Activity) context);
        todayRecommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(todayRecommendAdapter);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off for this list, and it has a fixed size.
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Replaces the adapter's items with list, sets the title from resId and shows the more link
     * when mid is nonzero; none of the setters here hide the link, so once shown it stays visible.
     */
    public void setToadyRecommendData(String pageName, List<RecommendBookInfo> list, int resId, int mid) {
        this.mid = mid;
        this.pageName = pageName;
        if (titleText != null) {
            titleText.setText(context.getResources().getString(resId));
        }

        if (mid != 0 && btnMore != null) {
            btnMore.setVisibility(View.VISIBLE);
        }

        if (todayRecommendAdapter != null) {
            todayRecommendAdapter.clear();
            todayRecommendAdapter.addAll(list);//显示列表
        }
    }

    /**
     * Same as the four-argument form, with a fixed page name that is passed along as tcPageName.
     */
    public void setToadyRecommendData(List<RecommendBookInfo> list, int resId, int mid) {
        setToadyRecommendData("排行", list, resId, mid);
    }

    /**
     * The list is kept only for the more link, not shown in this view, and it must be an ArrayList
     * because onClick casts it when putting it into the intent.
     */
    public void setRecommendBookInfoList(List<RecommendBookInfo> recommendBookInfoList) {
        this.recommendBookInfoList = recommendBookInfoList;
        if (btnMore != null) {
            btnMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Channel for the rank list screen; it is used only when mid is 0 and no list was stored.
     */
    public void setBtnMore(int channelId) {
        this.channelId = channelId;
        if (btnMore != null) {
            btnMore.setVisibility(View.VISIBLE);
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 查看更多
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                // The title currently shown, possibly set from resId, becomes the next screen's
                // title.
                String title = titleText.getText().toString();
                if (mid != 0) {
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, mid);
                    intent.putExtra("tcPageName", pageName);
                    context.startActivity(intent);
                } else if (recommendBookInfoList != null) {
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                    intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList) recommendBookInfoList);
                    intent.putExtra("tcPageName", pageName);
                    context.startActivity(intent);
                } else {
                    if (channelId != -1) {//榜单列表
                        Intent intent = new Intent(context, RankListActivity.class);
                        intent.putExtra("ChannelId", channelId);
                        // REORDER_TO_FRONT brings an existing rank list screen forward instead of
                        // stacking another one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("tcPageName", pageName);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Ignores positions at or past the adapter's current count, and items that are null.
            if (null != todayRecommendAdapter && todayRecommendAdapter.getCount() > position) {
                RecommendBookInfo recommendBookInfo = todayRecommendAdapter.getItem(position);
                if (recommendBookInfo != null) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("BookId", recommendBookInfo.getId());
                    context.startActivity(intent);
                }
            }
        }
    };
}
