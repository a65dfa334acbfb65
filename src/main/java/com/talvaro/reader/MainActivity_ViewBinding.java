/*
 * Binds fifteen views of a MainActivity to its fields by resource id and clears them again on
 * unbind. The constructor looks up each id under a source view and casts the view to the widget
 * class the field expects. unbind nulls the same fields and drops the activity reference, so the
 * bindings can be released only once.
 */
package com.talvaro.reader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so any id in the activity's layout is found; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error that ButterKnife raises when the id is missing
    // or the view is not of the given class.
    target.bookcaseLayout = Utils.findRequiredViewAsType(source, R.id.bookcase_layout, "field 'bookcaseLayout'", LinearLayout.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choice_layout, "field 'choiceLayout'", LinearLayout.class);
    target.rankListLayout = Utils.findRequiredViewAsType(source, R.id.rank_list_layout, "field 'rankListLayout'", LinearLayout.class);
    target.myLayout = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'myLayout'", LinearLayout.class);
    target.bookcaseBtn = Utils.findRequiredViewAsType(source, R.id.bookcase_btn, "field 'bookcaseBtn'", ImageButton.class);
    target.bookcaseTv = Utils.findRequiredViewAsType(source, R.id.bookcase_tv, "field 'bookcaseTv'", TextView.class);
    target.choiceBtn = Utils.findRequiredViewAsType(source, R.id.choice_btn, "field 'choiceBtn'", ImageButton.class);
    target.choiceTv = Utils.findRequiredViewAsType(source, R.id.choice_tv, "field 'choiceTv'", TextView.class);
    target.rankListBtn = Utils.findRequiredViewAsType(source, R.id.rank_list_btn, "field 'rankListBtn'", ImageButton.class);
    target.rankListTv = Utils.findRequiredViewAsType(source, R.id.rank_list_tv, "field 'rankListTv'", TextView.class);
    target.myBtn = Utils.findRequiredViewAsType(source, R.id.my_btn, "field 'myBtn'", ImageButton.class);
    target.myTv = Utils.findRequiredViewAsType(source, R.id.my_tv, "field 'myTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.smallLl = Utils.findRequiredViewAsType(source, R.id.small_ll, "field 'smallLl'", LinearLayout.class);
    target.smallIcon = Utils.findRequiredViewAsType(source, R.id.iv_small_icon, "field 'smallIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly finished unbind
    // counts as done.
    this.target = null;

    // Nulling each field releases the activity's hold on its views, so they can be
    // garbage-collected after unbind.
    target.bookcaseLayout = null;
    target.choiceLayout = null;
    target.rankListLayout = null;
    target.myLayout = null;
    target.bookcaseBtn = null;
    target.bookcaseTv = null;
    target.choiceBtn = null;
    target.choiceTv = null;
    target.rankListBtn = null;
    target.rankListTv = null;
    target.myBtn = null;
    target.myTv = null;
    target.imageView = null;
    target.smallLl = null;
    target.smallIcon = null;
  }
}
