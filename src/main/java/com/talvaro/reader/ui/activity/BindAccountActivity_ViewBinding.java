/*
 * Looks up the account-binding screen's title bar and its three rows, each a RelativeLayout
 * holding a TextView, by id and stores them in the activity's fields; unbind() clears those fields
 * again. Binding must happen once the activity's layout is in its window, and unbind() may run at
 * most once per binding.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Searches the whole window from the decor view, so the activity must have called
    // setContentView before this, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception whose message uses the quoted field name when the id is
    // missing or the view has another type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.oauthOneRl = Utils.findRequiredViewAsType(source, R.id.oauth_one_rl, "field 'oauthOneRl'", RelativeLayout.class);
    target.oauthOneTv = Utils.findRequiredViewAsType(source, R.id.oauth_one_tv, "field 'oauthOneTv'", TextView.class);
    target.oauthTwoRl = Utils.findRequiredViewAsType(source, R.id.oauth_two_rl, "field 'oauthTwoRl'", RelativeLayout.class);
    target.oauthTwoTv = Utils.findRequiredViewAsType(source, R.id.oauth_two_tv, "field 'oauthTwoTv'", TextView.class);
    target.oauthThreeRl = Utils.findRequiredViewAsType(source, R.id.oauth_three_rl, "field 'oauthThreeRl'", RelativeLayout.class);
    target.oauthThreeTv = Utils.findRequiredViewAsType(source, R.id.oauth_three_tv, "field 'oauthThreeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.oauthOneRl = null;
    target.oauthOneTv = null;
    target.oauthTwoRl = null;
    target.oauthTwoTv = null;
    target.oauthThreeRl = null;
    target.oauthThreeTv = null;
  }
}
