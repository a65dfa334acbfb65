/*
 * Binds the title text, the recycler and its SwipeToLoadLayout into RecommondBookActivity, and
 * sends back-button clicks to the activity's onClick. The back button has no field in the
 * activity, so its view is kept here as btnBackView, which unbind uses to remove the listener.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

public class RecommondBookActivity_ViewBinding implements Unbinder {
  private RecommondBookActivity target;

  private View btnBackView;

  @UiThread
  public RecommondBookActivity_ViewBinding(RecommondBookActivity target) {
    // The root is the window's decor view, so every listed id must be present in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommondBookActivity_ViewBinding(final RecommondBookActivity target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    // The recycler uses id swipe_target, which is the id SwipeToLoadLayout looks for as its
    // scrolling child.
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // The debouncing listener drops a click that comes too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommondBookActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mSwipeTarget = null;
    target.mSwipeToLoadLayout = null;

    // Removing the listener means the button no longer holds a reference to the activity through
    // the anonymous listener.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
