/*
 * Assigns BookShelfFragment's swipe layout, recycler view and empty view from source by id, each
 * lookup required; unbind clears those three fields and its own target, so it can run only once.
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

/**
 * Binds BookShelfFragment's views.
 */
public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  @UiThread
  public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequired helpers throw IllegalStateException naming the field when an id
    // is missing or the view has another type.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookShelfCoverRv'", MyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.bookShelfCoverRv = null;
    target.emptyView = null;
  }
}
