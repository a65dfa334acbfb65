/*
 * Binds BookCommentFragment's empty-text label, refresh layout and RecyclerView from its inflated
 * layout, and nulls them again on unbind. Each id must be present in the source view with the
 * declared type. unbind clears its own target before the fields, so only the first call succeeds.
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

public class BookCommentFragment_ViewBinding implements Unbinder {
  private BookCommentFragment target;

  @UiThread
  public BookCommentFragment_ViewBinding(BookCommentFragment target, View source) {
    this.target = target;

    target.tvCommentEmpty = Utils.findRequiredViewAsType(source, R.id.tvCommentEmpty, "field 'tvCommentEmpty'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The RecyclerView is bound from the swipe_target id.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentFragment target = this.target;
    // A second unbind throws here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentEmpty = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerview = null;
  }
}
