/*
 * Looks up the seven views ClassifyListActivity uses (title, four filter groups, tab strip and
 * pager) under a root view and stores them in its fields. unbind clears them all. A missing id or
 * a view of the wrong class stops binding with an exception naming the field, so the layout must
 * keep every one of these ids.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class ClassifyListActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, so a second unbind call is detected and rejected.
   */
  private ClassifyListActivity target;

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
    // Binds against the whole window, so the activity's layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    // rgClassify has to be a RadioGroup, because the activity inflates sub-category buttons into
    // it at run time.
    target.rgClassify = Utils.findRequiredViewAsType(source, R.id.rg_classify, "field 'rgClassify'", RadioGroup.class);
    target.rgLength = Utils.findRequiredViewAsType(source, R.id.rg_length, "field 'rgLength'", RadioGroup.class);
    target.rgState = Utils.findRequiredViewAsType(source, R.id.rg_state, "field 'rgState'", RadioGroup.class);
    target.rgVip = Utils.findRequiredViewAsType(source, R.id.rg_vip, "field 'rgVip'", RadioGroup.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes unbind one-shot.
    this.target = null;

    // All seven fields become null, including the four RadioGroups whose listeners the activity
    // registered. Code that runs after this must not rely on them.
    target.titleLayout = null;
    target.rgClassify = null;
    target.rgLength = null;
    target.rgState = null;
    target.rgVip = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
