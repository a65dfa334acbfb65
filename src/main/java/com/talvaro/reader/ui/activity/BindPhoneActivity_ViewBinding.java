/*
 * Looks up BindPhoneActivity's five view fields by id when constructed, and sets them back to null
 * in unbind.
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

/**
 * Binds the activity's annotated view fields. Each required lookup throws if the view is missing
 * or has the wrong type.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    // The target is kept so that unbind can clear the same instance's fields.
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    // The code button's text is changed by the activity's countdown timer, so it must be a
    // TextView.
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.bindPhoneTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv, "field 'bindPhoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // unbind works only once, because target is cleared before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;
    target.bindPhoneTv = null;
  }
}
