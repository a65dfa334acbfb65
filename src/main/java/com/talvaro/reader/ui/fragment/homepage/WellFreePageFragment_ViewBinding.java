/*
 * ButterKnife binding for WellFreePageFragment. The constructor assigns the refresh layout and
 * both recommendation views by id from the inflated source. unbind sets them back to null and may
 * run only once.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.HomePageRecommendView;

public class WellFreePageFragment_ViewBinding implements Unbinder {
  private WellFreePageFragment target;

  @UiThread
  public WellFreePageFragment_ViewBinding(WellFreePageFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.timeRecommend = Utils.findRequiredViewAsType(source, R.id.time_recommend, "field 'timeRecommend'", HomePageRecommendView.class);
    target.freeRecommend = Utils.findRequiredViewAsType(source, R.id.free_recommend, "field 'freeRecommend'", HomePageRecommendView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WellFreePageFragment target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.timeRecommend = null;
    target.freeRecommend = null;
  }
}
