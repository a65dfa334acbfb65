/*
 * Binds ReaderFinishActivity's title bar, three text views and recommendation list by id, and
 * nulls them on unbind. The activity sets its own click handling.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class ReaderFinishActivity_ViewBinding implements Unbinder {
  private ReaderFinishActivity target;

  @UiThread
  public ReaderFinishActivity_ViewBinding(ReaderFinishActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderFinishActivity_ViewBinding(ReaderFinishActivity target, View source) {
    this.target = target;

    // Each required lookup throws and quotes the field description if the id is missing or the
    // view has a different type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.tvFinishTitle = Utils.findRequiredViewAsType(source, R.id.tv_finish_title, "field 'tvFinishTitle'", TextView.class);
    target.tvFinishState = Utils.findRequiredViewAsType(source, R.id.tv_finish_state, "field 'tvFinishState'", TextView.class);
    target.tvFinishBookshelf = Utils.findRequiredViewAsType(source, R.id.tv_finish_bookshelf, "field 'tvFinishBookshelf'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderFinishActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tvFinishTitle = null;
    target.tvFinishState = null;
    target.tvFinishBookshelf = null;
    target.recyclerView = null;
  }
}
