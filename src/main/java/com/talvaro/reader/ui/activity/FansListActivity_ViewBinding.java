/*
 * Fills FansListActivity's title, tab and pager fields from a root view and nulls them on unbind.
 * The one-argument form searches the activity window, so binding has to follow setContentView.
 * Each id must exist with the stated class, or binding throws with the field's name.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class FansListActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second call is caught.
   */
  private FansListActivity target;

  @UiThread
  public FansListActivity_ViewBinding(FansListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansListActivity_ViewBinding(FansListActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this unbind cannot be repeated.
    this.target = null;

    target.titleLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
