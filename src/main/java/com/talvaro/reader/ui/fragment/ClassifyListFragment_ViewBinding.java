/*
 * Connects ClassifyListFragment's recycler view, swipe layout and empty view to an inflated layout
 * as required views, and unbind nulls those three fields again.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

public class ClassifyListFragment_ViewBinding implements Unbinder {
  private ClassifyListFragment target;

  @UiThread
  public ClassifyListFragment_ViewBinding(ClassifyListFragment target, View source) {
    this.target = target;

    // The recycler view and the swipe layout are also checked against their expected types, and
    // the empty view is taken as a plain View.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'myRecyclerView'", MyRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyListFragment target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.emptyLayout = null;
  }
}
