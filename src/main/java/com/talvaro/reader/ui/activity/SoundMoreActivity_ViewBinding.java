/*
 * Binds SoundMoreActivity's title text, recycler view and SwipeToLoadLayout fields by resource id
 * and sends back-button clicks to its onClick. unbind clears those fields, removes the listener,
 * and throws if it is called a second time.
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

public class SoundMoreActivity_ViewBinding implements Unbinder {
  private SoundMoreActivity target;

  private View btnBackView;

  @UiThread
  public SoundMoreActivity_ViewBinding(SoundMoreActivity target) {
    // Searches the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundMoreActivity_ViewBinding(final SoundMoreActivity target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    // The back button has no activity field. btnBackView keeps it only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Delivers the click to onClick, which finishes the activity when the id is btn_back.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundMoreActivity target = this.target;
    // Nulling target right after this check makes any later call fail here with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mSwipeTarget = null;
    target.mSwipeToLoadLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
