/*
 * Binds the set-account screen's title bar, account and password inputs and its confirm TextView
 * by id to the activity's fields, and releases them on unbind().
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class SetAccountActivity_ViewBinding implements Unbinder {
  private SetAccountActivity target;

  @UiThread
  public SetAccountActivity_ViewBinding(SetAccountActivity target) {
    // The lookups search the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAccountActivity_ViewBinding(SetAccountActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    // Both inputs must be EditText views; a missing or differently typed view throws during
    // construction.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.setAccountTv = Utils.findRequiredViewAsType(source, R.id.set_account_tv, "field 'setAccountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAccountActivity target = this.target;
    // Guards against a second unbind, which would otherwise find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.accountEt = null;
    target.passwordEt = null;
    target.setAccountTv = null;
  }
}
