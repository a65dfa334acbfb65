/*
 * Fills eleven view fields of a LoginFragment from a root view and clears them again later. The
 * constructor does every lookup at once, so the fragment may use these fields only after this
 * binding exists. unbind reverses every assignment. The stored target reference is the only record
 * of whether the binding is still live, which makes unbind a one-shot call.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

/**
 * Binds the fragment's annotated view fields. Each required lookup throws if the view is missing
 * or has the wrong type.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; while it is non-null, the fragment's fields hold
   * views of the current layout.
   */
  private LoginFragment target;

  /**
   * Must run on the main thread. Quoted text such as "field 'phoneEt'" is used only to name the
   * field in the exception when an id is absent from source.
   */
  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // The row containers are bound as LinearLayout next to the EditText inside each row; if a
    // row's type is not a LinearLayout, this lookup throws.
    target.passwordLl = Utils.findRequiredViewAsType(source, R.id.password_ll, "field 'passwordLl'", LinearLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.verifyCodeLl = Utils.findRequiredViewAsType(source, R.id.verify_code_ll, "field 'verifyCodeLl'", LinearLayout.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.switchLoginTypeTv = Utils.findRequiredViewAsType(source, R.id.switch_login_type_tv, "field 'switchLoginTypeTv'", TextView.class);
    target.qqLoginIv = Utils.findRequiredViewAsType(source, R.id.qq_login_iv, "field 'qqLoginIv'", ImageView.class);
    target.wxLoginIv = Utils.findRequiredViewAsType(source, R.id.wx_login_iv, "field 'wxLoginIv'", ImageView.class);
    target.sinaLoginIv = Utils.findRequiredViewAsType(source, R.id.sina_login_iv, "field 'sinaLoginIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    // Nulling every field drops the fragment's hold on the old view tree; code that reads these
    // fields after unbind gets null.
    target.phoneEt = null;
    target.passwordLl = null;
    target.passwordEt = null;
    target.verifyCodeLl = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;
    target.loginTv = null;
    target.switchLoginTypeTv = null;
    target.qqLoginIv = null;
    target.wxLoginIv = null;
    target.sinaLoginIv = null;
  }
}
