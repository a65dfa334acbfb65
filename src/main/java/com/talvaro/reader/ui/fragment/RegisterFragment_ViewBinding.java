/*
 * Finds each view of the register layout by id, checks its type and assigns it to the matching
 * field of RegisterFragment, then clears those fields again on unbind. The constructor runs when
 * ButterKnife.bind is called. If a required view is missing or has another type, the lookup fails
 * at that point.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound; it is set to null once unbind has run.
   */
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or has the
    // wrong type.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.eyeIv = Utils.findRequiredViewAsType(source, R.id.eye_iv, "field 'eyeIv'", ImageView.class);
    target.switchEyeLl = Utils.findRequiredViewAsType(source, R.id.switch_eye_ll, "field 'switchEyeLl'", LinearLayout.class);
    target.qqLoginIv = Utils.findRequiredViewAsType(source, R.id.qq_login_iv, "field 'qqLoginIv'", ImageView.class);
    target.wxLoginIv = Utils.findRequiredViewAsType(source, R.id.wx_login_iv, "field 'wxLoginIv'", ImageView.class);
    target.sinaLoginIv = Utils.findRequiredViewAsType(source, R.id.sina_login_iv, "field 'sinaLoginIv'", ImageView.class);
    target.bdLoginIv = Utils.findRequiredViewAsType(source, R.id.bd_login_iv, "field 'bdLoginIv'", ImageView.class);
    target.userAgreementTv = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'userAgreementTv'", TextView.class);
    target.userAgreementLl = Utils.findRequiredViewAsType(source, R.id.user_agreement_ll, "field 'userAgreementLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views of the destroyed layout.
    target.phoneEt = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeEt = null;
    target.passwordEt = null;
    target.registerTv = null;
    target.eyeIv = null;
    target.switchEyeLl = null;
    target.qqLoginIv = null;
    target.wxLoginIv = null;
    target.sinaLoginIv = null;
    target.bdLoginIv = null;
    target.userAgreementTv = null;
    target.userAgreementLl = null;
  }
}
