/*
 * Looks up the five views the activity uses, by id, under a root view and stores them in the
 * activity's fields. unbind sets those fields and the stored target back to null. An instance can
 * be unbound only once.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.AutoSubRecyclerView;

public class SoundSubRecordActivity_ViewBinding implements Unbinder {
  private SoundSubRecordActivity target;

  @UiThread
  public SoundSubRecordActivity_ViewBinding(SoundSubRecordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundSubRecordActivity_ViewBinding(SoundSubRecordActivity target, View source) {
    this.target = target;

    // Butter Knife throws an exception that names the field if the id is missing or the view has
    // the wrong type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", AutoSubRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundSubRecordActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;
    target.errorView = null;
    target.swipeTarget = null;
  }
}
