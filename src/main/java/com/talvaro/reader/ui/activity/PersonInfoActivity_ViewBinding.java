/*
 * Binds the views of the personal-info screen to PersonInfoActivity's fields and later releases
 * them. The constructor looks up each view by id under a root view and stores it in the activity,
 * and unbind nulls the same fields. The target field doubles as the "still bound" flag, so each
 * binding can be unbound once.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // With no root given, the window's decor view is searched, so every id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error text. A layout edit that drops or retypes one of these
    // nineteen views therefore fails here, at bind time.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.changePasswordRl = Utils.findRequiredViewAsType(source, R.id.change_password_rl, "field 'changePasswordRl'", RelativeLayout.class);
    target.avatarRl = Utils.findRequiredViewAsType(source, R.id.avatar_rl, "field 'avatarRl'", RelativeLayout.class);
    target.inputAvatarIv = Utils.findRequiredViewAsType(source, R.id.input_avatar_iv, "field 'inputAvatarIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.updateAvatarGiveLl = Utils.findRequiredViewAsType(source, R.id.update_avatar_give_ll, "field 'updateAvatarGiveLl'", LinearLayout.class);
    target.inputNicknameIv = Utils.findRequiredViewAsType(source, R.id.input_nickname_iv, "field 'inputNicknameIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.updateNicknameGiveLl = Utils.findRequiredViewAsType(source, R.id.update_nickname_give_ll, "field 'updateNicknameGiveLl'", LinearLayout.class);
    target.nicknameRl = Utils.findRequiredViewAsType(source, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
    target.inputSexIv = Utils.findRequiredViewAsType(source, R.id.input_sex_iv, "field 'inputSexIv'", ImageView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.sexRl = Utils.findRequiredViewAsType(source, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
    target.useIdTv = Utils.findRequiredViewAsType(source, R.id.use_id_tv, "field 'useIdTv'", TextView.class);
    target.inputPhoneIv = Utils.findRequiredViewAsType(source, R.id.input_phone_iv, "field 'inputPhoneIv'", ImageView.class);
    target.updatePhoneGiveLl = Utils.findRequiredViewAsType(source, R.id.update_phone_give_ll, "field 'updatePhoneGiveLl'", LinearLayout.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    target.phoneNumRl = Utils.findRequiredViewAsType(source, R.id.phone_num_rl, "field 'phoneNumRl'", RelativeLayout.class);
    target.inputPasswordIv = Utils.findRequiredViewAsType(source, R.id.input_password_iv, "field 'inputPasswordIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the activity's fields are touched.
    PersonInfoActivity target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the same nineteen fields set in the constructor stops the activity from keeping its
    // views reachable after unbinding.
    target.titleLayout = null;
    target.changePasswordRl = null;
    target.avatarRl = null;
    target.inputAvatarIv = null;
    target.avatarIv = null;
    target.updateAvatarGiveLl = null;
    target.inputNicknameIv = null;
    target.nicknameTv = null;
    target.updateNicknameGiveLl = null;
    target.nicknameRl = null;
    target.inputSexIv = null;
    target.sexTv = null;
    target.sexRl = null;
    target.useIdTv = null;
    target.inputPhoneIv = null;
    target.updatePhoneGiveLl = null;
    target.phoneNumTv = null;
    target.phoneNumRl = null;
    target.inputPasswordIv = null;
  }
}
