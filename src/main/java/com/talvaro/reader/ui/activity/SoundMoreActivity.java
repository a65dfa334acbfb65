/*
 * Shows a pull-to-refresh list of sound books for one type and opens SoundBookDetailActivity for a
 * tapped item. The type and an optional title come from the "type" and "titleString" intent
 * extras. configViews reads the type and creates the presenter. initData posts
 * setRefreshing(true), which leads to onRefresh, and onRefresh asks SoundMoreListPresenter for the
 * list. The presenter answers through showListData, which replaces the list contents, and
 * onCompleted, which stops the refresh spinner.
 */
package com.talvaro.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.SoundMoreBookInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.SoundMoreAdapter;
import com.talvaro.reader.ui.contract.SoundMoreListContract;
import com.talvaro.reader.ui.presenter.SoundMoreListPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

/**
 * 听书更多
 */
public class SoundMoreActivity extends BaseActivity<SoundMoreListPresenter> implements OnRefreshListener,
        SoundMoreListContract.View {

    /**
     * These fields are filled by SoundMoreActivity_ViewBinding from the ids in the annotations. A
     * field is null until binding runs and again after unbind.
     */
    @BindView(R.id.textView)        TextView mTextView;
    @BindView(R.id.swipe_target)    MyRecyclerView mSwipeTarget;
    @BindView(R.id.swipeToLoadLayout)
            SwipeToLoadLayout mSwipeToLoadLayout;

    private SoundMoreAdapter soundMoreAdapter;
    /**
     * The adapter is given this same list object. showListData changes it in place rather than
     * replacing it, so the adapter sees new content after notifyDataSetChanged.
     */
    private ArrayList<SoundMoreBookInfo> soundMoreList = new ArrayList<>();
    /**
     * Read from the intent extra in configViews. It is null if the extra is absent, and onRefresh
     * then puts that null into the request map.
     */
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_more_activity);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off a load-more indicator that is still running when the screen leaves the
        // foreground, so it is not left spinning.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void configViews() {
        type = getIntent().getStringExtra("type");
        initPresenter(new SoundMoreListPresenter(this));
    }

    @Override
    public void initData() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // When titleString is missing or empty, a fixed default title is shown instead.
        mTextView.setText(TextUtils.isEmpty(getIntent().getStringExtra("titleString"))?"听书精品":getIntent().getStringExtra("titleString"));
        soundMoreAdapter = new SoundMoreAdapter(mContext,soundMoreList);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
        // The two 15 values are dp and are converted to pixels by dip2px for the current screen
        // density before they are passed to the decoration.
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.color_e3e3e3),1, UIHelper.dip2px(mContext,15),UIHelper.dip2px(mContext,15)));
        mSwipeTarget.setAdapter(soundMoreAdapter);
        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.setSwipeToLoadLayout(mSwipeToLoadLayout);
        // The position indexes soundMoreList, and null entries are skipped. The id is sent as a
        // string, so id 42 becomes the extra "42" under key "soundId".
        soundMoreAdapter.clickListener = position -> {
            SoundMoreBookInfo soundChoiceListBookInfos = soundMoreList.get(position);
            if (soundChoiceListBookInfos != null) {
                Intent intent = new Intent(mContext, SoundBookDetailActivity.class);
                intent.putExtra("soundId", String.valueOf(soundChoiceListBookInfos.getId()));
                startActivity(intent);
            }
        };
        // The call is posted so it runs after the layout is attached. It shows the spinner and
        // starts the first load through onRefresh.
        mSwipeToLoadLayout.post(() -> mSwipeToLoadLayout.setRefreshing(true));
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("type", type);
        // mPresenter is set by initPresenter in configViews, so configViews must have run before
        // any refresh happens.
        mPresenter.getListData(map);
    }

    @Override
    public void showListData(ArrayList<SoundMoreBookInfo> listData) {
        // The old items are replaced, not merged. An empty result clears the list on screen.
        soundMoreList.clear();
        soundMoreList.addAll(listData);
        soundMoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCompleted() {
        // The spinner is reset only when it is showing, so a completion that arrives after the
        // refresh has already stopped changes nothing.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override public void bindEvent() {

    }
}
