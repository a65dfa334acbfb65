/*
 * ButterKnife binding for WellChosenSoundFragment. The constructor finds five views by id in the
 * inflated source and assigns them to the fragment's fields. unbind clears those fields and may be
 * called only once per binding.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jude.rollviewpager.RollPagerView;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.HomePageSoundErectItemView;
import com.talvaro.reader.ui.view.HomePageSoundItemView;

public class WellChosenSoundFragment_ViewBinding implements Unbinder {
  private WellChosenSoundFragment target;

  @UiThread
  public WellChosenSoundFragment_ViewBinding(WellChosenSoundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name is used in its error message.
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'mImageCycleView'", RollPagerView.class);
    target.todayRecommend = Utils.findRequiredViewAsType(source, R.id.today_recommend, "field 'todayRecommend'", HomePageSoundItemView.class);
    target.boutiqueRecommend = Utils.findRequiredViewAsType(source, R.id.boutique_recommend, "field 'boutiqueRecommend'", HomePageSoundItemView.class);
    target.soundRanking = Utils.findRequiredViewAsType(source, R.id.sound_ranking, "field 'soundRanking'", HomePageSoundErectItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WellChosenSoundFragment target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.mImageCycleView = null;
    target.todayRecommend = null;
    target.boutiqueRecommend = null;
    target.soundRanking = null;
  }
}
