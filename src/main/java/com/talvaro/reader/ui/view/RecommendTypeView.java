/*
 * Two shortcut links for one reading channel, filled in by initGirlData or initBoyData, which pass
 * that channel's id and title to initData. initData writes both labels and sets both click
 * listeners, so until one of those methods runs the labels keep their layout text and taps do
 * nothing; calling it again replaces both listeners. The category link opens ClassifyListActivity
 * for the whole channel, and the ranking link opens RankListActivity for the same channel with the
 * page name passed through.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.activity.ClassifyListActivity;
import com.talvaro.reader.ui.activity.RankListActivity;

import java.util.ArrayList;

/**
 * Shortcuts into one channel (girls 2, boys 1): its whole category list and its ranking.
 */
public class RecommendTypeView extends LinearLayout {

    private final TextView tvClassify;
    private final TextView tvRank;

    public RecommendTypeView(Context context) {
        this(context, null);
    }

    public RecommendTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // 12dp of padding on every side, converted to pixels for this screen's density.
        int padding = UIHelper.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_type, this);
        tvClassify = findViewById(R.id.recommend_type_classify_tv);
        tvRank = findViewById(R.id.recommend_type_rank_tv);
    }

    public void initGirlData(String pageName) {
        initData(pageName, 2, getContext().getString(R.string.text_nvp));
    }

    public void initBoyData(String pageName) {
        initData(pageName, 1, getContext().getString(R.string.text_nv_man));
    }

    private void initData(String pageName, int channelId, String channelTitle) {
        // The channel title is formatted into each string template, so both labels name the
        // channel.
        tvClassify.setText(getContext().getString(R.string.text_recommend_type_classify, channelTitle));
        tvRank.setText(getContext().getString(R.string.text_recommend_type_rank, channelTitle));
        tvClassify.setOnClickListener(v -> {
            // The whole channel (type 0), as the category page's channel headers open it.
            Bundle bundle = new Bundle();
            bundle.putString("classifyTitle", channelTitle);
            bundle.putInt("channelId", channelId);
            bundle.putInt("type", 0);
            // An empty list is still put in the bundle, so the extra is present though it holds no
            // categories.
            bundle.putParcelableArrayList("classifyList", new ArrayList<>());
            Intent intent = new Intent(getContext(), ClassifyListActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });
        tvRank.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RankListActivity.class);
            intent.putExtra("ChannelId", channelId);
            // With this flag an existing RankListActivity in the task is brought to the front
            // instead of a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("tcPageName", pageName);
            getContext().startActivity(intent);
        });
    }
}
