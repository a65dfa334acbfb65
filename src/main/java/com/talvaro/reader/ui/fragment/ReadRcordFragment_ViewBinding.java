/*
 * Looks up the swipe layout, the list and the empty view in the inflated layout and writes them
 * into the fragment's package-visible fields. findRequired fails when an id is missing. unbind
 * sets the three fields back to null.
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

public class ReadRcordFragment_ViewBinding implements Unbinder {
  private ReadRcordFragment target;

  @UiThread
  public ReadRcordFragment_ViewBinding(ReadRcordFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookShelfCoverRv'", MyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadRcordFragment target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.bookShelfCoverRv = null;
    target.emptyView = null;
  }
}
