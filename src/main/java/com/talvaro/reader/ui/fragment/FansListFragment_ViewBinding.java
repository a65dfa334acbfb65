/*
 * Binds and releases the three views FansListFragment uses. The constructor looks up each view by
 * id in the inflated source view, and Butter Knife's findRequiredViewAsType throws if a view is
 * missing or of another type.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

public class FansListFragment_ViewBinding implements Unbinder {
  private FansListFragment target;

  @UiThread
  public FansListFragment_ViewBinding(FansListFragment target, View source) {
    this.target = target;

    target.tvRewardEmpty = Utils.findRequiredViewAsType(source, R.id.tvRewardEmpty, "field 'tvRewardEmpty'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansListFragment target = this.target;
    // Clearing target before the fields makes any later unbind call throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardEmpty = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerview = null;
  }
}
