/*
 * Looks up SettingActivity's seven view fields by id, writes them into the activity, and sets them
 * all back to null on unbind. configViews and bindEvent dereference these fields, so those methods
 * need the binding to have been completed first. After unbind, the activity finds every one of
 * these fields null.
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

/**
 * Binds the activity's annotated view fields. Each required lookup throws if the view is missing
 * or has the wrong type.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null while bound; unbind treats null as the sign that the fields are already
   * cleared.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree holds all seven ids; the one-argument constructor passes
   * the decor view.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when an id is absent or its view
    // has the wrong type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.flipStyleRl = Utils.findRequiredViewAsType(source, R.id.flip_style_rl, "field 'flipStyleRl'", RelativeLayout.class);
    target.flipStyleTv = Utils.findRequiredViewAsType(source, R.id.flip_style_tv, "field 'flipStyleTv'", TextView.class);
    target.clearCacheRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_rl, "field 'clearCacheRl'", RelativeLayout.class);
    target.checkVersionRl = Utils.findRequiredViewAsType(source, R.id.check_version_rl, "field 'checkVersionRl'", RelativeLayout.class);
    target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'currentVersionTv'", TextView.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local, so this.target can be nulled first while the fields are still
    // cleared through the local.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any use of these fields in the activity after this point finds null.
    target.titleLayout = null;
    target.flipStyleRl = null;
    target.flipStyleTv = null;
    target.clearCacheRl = null;
    target.checkVersionRl = null;
    target.currentVersionTv = null;
    target.logoutTv = null;
  }
}
