/*
 * Builds the audio-book home page from one HomePageSoundData response that
 * SoundWellChosenPresenter requests. Modules are matched to views by position: module 0 feeds the
 * banner carousel, 1 today's picks, 2 the boutique list and 3 the ranking. Each view is made
 * visible only when its module exists. The refresh spinner is stopped in onCompleted and onPause,
 * not when data arrives. Banner taps open SoundBookDetailActivity through mAdCycleViewListener,
 * which also loads banner images with Glide.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.HomePageSoundData;
import com.talvaro.reader.bean.RecommendSoundBookInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.adapter.SoundImageCycleAdapter;
import com.talvaro.reader.ui.contract.SoundWellChosenContract;
import com.talvaro.reader.ui.listener.SoundImageCycleViewListener;
import com.talvaro.reader.ui.presenter.SoundWellChosenPresenter;
import com.talvaro.reader.ui.view.HomePageSoundErectItemView;
import com.talvaro.reader.ui.view.HomePageSoundItemView;

/**
 * description  首页推荐界面
 */

public class WellChosenSoundFragment extends BaseFragment<SoundWellChosenPresenter> implements SoundWellChosenContract.View, OnRefreshListener {

    /**
     * ButterKnife fills these view fields from the layout through
     * WellChosenSoundFragment_ViewBinding. They are null again after unbind, which is why the
     * spinner code checks for null.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.image_cycle_view)
    RollPagerView mImageCycleView;
    @BindView(R.id.today_recommend)
    HomePageSoundItemView todayRecommend;
    @BindView(R.id.boutique_recommend)
    HomePageSoundItemView boutiqueRecommend;
    @BindView(R.id.sound_ranking)
    HomePageSoundErectItemView soundRanking;

    @Override
    public void configViews() {
        // This dereferences bound views, so configViews has to run after binding.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mImageCycleView.setAnimationDurtion(2000);
        // The two colors are the focused and unfocused banner indicator dots. The second is
        // translucent white in ARGB form.
        mImageCycleView.setHintView(new ColorPointHintView(getContext(),
                Color.parseColor("#29ada3"), Color.parseColor("#66ffffff")));
    }

    /**
     * The presenter is created before the first request because mPresenter sends it.
     */
    public void initData() {
        initPresenter(new SoundWellChosenPresenter(this));

        mPresenter.getSoundWellChosen(AbsHashParams.getMap());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_well_sound_layout;
    }

    @Override
    public void bindEvent() {

    }


    /**
     * A pull-to-refresh reloads the whole page with the same request as initData.
     */
    @Override
    public void onRefresh() {
        mPresenter.getSoundWellChosen(AbsHashParams.getMap());
    }

    @Override
    public void onPause() {
        super.onPause();
        // This clears any refresh still in progress when the fragment pauses.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * getModules() must not be null. With three modules, the banner, today and boutique views are
     * filled and the ranking view keeps its layout visibility.
     */
    @Override
    public void showSoundWellChosen(HomePageSoundData data) {
        if (data.getModules().size() > 0) {
            mImageCycleView.setAdapter(new SoundImageCycleAdapter(mContext, data.getModules().get(0).getItems(), mAdCycleViewListener));
            mImageCycleView.setVisibility(View.VISIBLE);
        }

        if (data.getModules().size() > 1) {
            todayRecommend.setRecommendData(data.getModules().get(1).getItems(), data.getModules().get(1).getTitle(), data.getModules().get(1).getType());
            todayRecommend.setVisibility(View.VISIBLE);
        }

        if (data.getModules().size() > 2) {
            boutiqueRecommend.setRecommendData(data.getModules().get(2).getItems(), data.getModules().get(2).getTitle(), data.getModules().get(2).getType());
            boutiqueRecommend.setVisibility(View.VISIBLE);
        }

        if (data.getModules().size() > 3) {
            soundRanking.setRecommendData(data.getModules().get(3).getItems(), data.getModules().get(3).getTitle(), data.getModules().get(3).getType());
            soundRanking.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is where the spinner stops after a request ends, because showSoundWellChosen does not
     * stop it.
     */
    @Override
    public void onCompleted() {
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * The listener is created with the fragment and handed to SoundImageCycleAdapter when the
     * banner is filled.
     */
    public SoundImageCycleViewListener mAdCycleViewListener = new SoundImageCycleViewListener() {

        @Override
        public void onImageClick(RecommendSoundBookInfo info, int postion, View imageView) {
            // A tap with no item info does nothing. Otherwise the item's extendData is passed as
            // the "soundId" extra.
            if (info != null) {
                Intent intent = new Intent(mContext, SoundBookDetailActivity.class);
                intent.putExtra("soundId", info.getExtendData());
                mContext.startActivity(intent);
            }
        }

        @Override
        public void displayImage(String url, ImageView imageView) {
            if (url.startsWith("http")) {
                Glide.with(getActivity())
                        .load(url)
                        .placeholder(R.mipmap.lc_default_banner)
                        .error(R.mipmap.lc_default_banner)
                        .into(imageView);

            } else {
                // relative paths are served from the resource host
                Glide.with(getActivity())
                        .load("https://res.reader.example" + url)
                        .placeholder(R.mipmap.lc_default_banner)
                        .error(R.mipmap.lc_default_banner)
                        .into(imageView);
            }
        }
    };

}
