/*
 * Looks up the fragment's refresh layout and section container in the inflated view and stores
 * them in its fields, then clears those fields on unbind. findRequiredViewAsType throws if an id
 * is missing or has another type, so the layout must contain both views.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;

public class CompletePageFragment_ViewBinding implements Unbinder {
  private CompletePageFragment target;

  @UiThread
  public CompletePageFragment_ViewBinding(CompletePageFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.layoutSections = Utils.findRequiredViewAsType(source, R.id.layout_sections, "field 'layoutSections'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletePageFragment target = this.target;
    // Nulling target marks the binding as released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.layoutSections = null;
  }
}
