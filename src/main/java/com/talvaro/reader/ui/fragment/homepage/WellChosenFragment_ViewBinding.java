/*
 * Connects the view fields of WellChosenFragment to the views in a given root view, and releases
 * them again. The constructor looks up each of the sixteen fields by id inside that root and
 * stores it on the target. unbind nulls the same sixteen fields and may be called only once. Every
 * bound field is null after unbind, which is why fragment code such as onPause checks
 * mSwipeToLoadLayout before using it.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jude.rollviewpager.RollPagerView;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.FemaleTagView;
import com.talvaro.reader.ui.view.HomePageRecommendView;
import com.talvaro.reader.ui.view.RecommendTypeView;
import com.talvaro.reader.ui.view.RecommendWeekView;
import com.talvaro.reader.ui.view.SameBookView;
import com.talvaro.reader.ui.view.TodayRecommendView;

public class WellChosenFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private WellChosenFragment target;

    @UiThread
    public WellChosenFragment_ViewBinding(WellChosenFragment target, View source) {
        this.target = target;

        // These ids must match those in the fragment's @BindView annotations, since each field is
        // filled from the view carrying that id.
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'mImageCycleView'", RollPagerView.class);
        target.textAds = Utils.findRequiredViewAsType(source, R.id.text_ads, "field 'textAds'", TextView.class);
        target.ncyRecommend = Utils.findRequiredViewAsType(source, R.id.ncy_recommend, "field 'ncyRecommend'", HomePageRecommendView.class);
        target.todayRecommend = Utils.findRequiredViewAsType(source, R.id.today_recommend, "field 'todayRecommend'", TodayRecommendView.class);
        target.girlRecommend = Utils.findRequiredViewAsType(source, R.id.girl_recommend, "field 'girlRecommend'", HomePageRecommendView.class);
        target.girlRecommendType = Utils.findRequiredViewAsType(source, R.id.girl_recommend_type, "field 'girlRecommendType'", RecommendTypeView.class);
        target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
        target.trLayout = Utils.findRequiredViewAsType(source, R.id.tr_layout, "field 'trLayout'", ImageView.class);
        target.boyRecommend = Utils.findRequiredViewAsType(source, R.id.boy_recommend, "field 'boyRecommend'", HomePageRecommendView.class);
        target.boyRecommendType = Utils.findRequiredViewAsType(source, R.id.boy_recommend_type, "field 'boyRecommendType'", RecommendTypeView.class);
        target.weekRecommend = Utils.findRequiredViewAsType(source, R.id.week_recommend, "field 'weekRecommend'", TodayRecommendView.class);
        target.hotRecommend = Utils.findRequiredViewAsType(source, R.id.hot_recommend, "field 'hotRecommend'", TodayRecommendView.class);
        target.newRecommend = Utils.findRequiredViewAsType(source, R.id.new_recommend, "field 'newRecommend'", HomePageRecommendView.class);
        target.weekRecommend2 = Utils.findRequiredViewAsType(source, R.id.week_recommend2, "field 'weekRecommend2'", RecommendWeekView.class);
        target.femaleTagView = Utils.findRequiredViewAsType(source, R.id.female_tag_view, "field 'femaleTagView'", FemaleTagView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WellChosenFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so the guard above fires on any
        // later call.
        this.target = null;

        // Clearing the fields lets the views be collected while the fragment object lives on. Any
        // later use of them must be null-checked or it throws NullPointerException.
        target.mSwipeToLoadLayout = null;
        target.mImageCycleView = null;
        target.textAds = null;
        target.ncyRecommend = null;
        target.todayRecommend = null;
        target.girlRecommend = null;
        target.girlRecommendType = null;
        target.sameBookView = null;
        target.trLayout = null;
        target.boyRecommend = null;
        target.boyRecommendType = null;
        target.weekRecommend = null;
        target.hotRecommend = null;
        target.newRecommend = null;
        target.weekRecommend2 = null;
        target.femaleTagView = null;
    }
}
