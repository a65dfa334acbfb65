/*
 * Wires SetSexActivity's two gender buttons to its onClick and unwires them on unbind. Nothing is
 * written into the activity: the views are kept here only so unbind can clear their listeners.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

public class SetSexActivity_ViewBinding implements Unbinder {
  private SetSexActivity target;

  private View maleView;

  private View femaleView;

  @UiThread
  public SetSexActivity_ViewBinding(SetSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSexActivity_ViewBinding(final SetSexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_sex_male, "method 'onClick'");
    maleView = view;
    // doClick forwards the tapped view, so onClick can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_sex_female, "method 'onClick'");
    femaleView = view;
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
    // A second unbind throws, because a non-null target is the only sign that the listeners are
    // still attached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes that hold the activity.
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
  }
}
