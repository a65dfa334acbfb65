/*
 * Looks up five ReadActivity views by id into the activity's fields and clears them again on
 * unbind. No click handling is set up here.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.ReaderToolBar;

/**
 * Binds ReadActivity's views.
 */
public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Delegates with the window's decor view as the root, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and that it has the right type. A view with id
    // first_layout that is not a RelativeLayout fails here, not later when it is used.
    target.firstRl = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstRl'", RelativeLayout.class);
    target.readerToolBar = Utils.findRequiredViewAsType(source, R.id.readerToolBar, "field 'readerToolBar'", ReaderToolBar.class);
    target.flReadWidget = Utils.findRequiredViewAsType(source, R.id.flReadWidget, "field 'flReadWidget'", FrameLayout.class);
    target.mRlBookReadRoot = Utils.findRequiredViewAsType(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'", RelativeLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // Guards against unbinding twice, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so code that runs after
    // unbind must not use them.
    target.firstRl = null;
    target.readerToolBar = null;
    target.flReadWidget = null;
    target.mRlBookReadRoot = null;
    target.bannerView = null;
  }
}
