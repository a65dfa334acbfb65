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
public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.bindQqRl = Utils.findRequiredViewAsType(source, R.id.bind_qq_rl, "field 'bindQqRl'", RelativeLayout.class);
    target.bindQqTv = Utils.findRequiredViewAsType(source, R.id.bind_qq_tv, "field 'bindQqTv'", TextView.class);
    target.bindWechatRl = Utils.findRequiredViewAsType(source, R.id.bind_wechat_rl, "field 'bindWechatRl'", RelativeLayout.class);
    target.bindWechatTv = Utils.findRequiredViewAsType(source, R.id.bind_wechat_tv, "field 'bindWechatTv'", TextView.class);
    target.bindSinaRl = Utils.findRequiredViewAsType(source, R.id.bind_sina_rl, "field 'bindSinaRl'", RelativeLayout.class);
    target.bindSinaTv = Utils.findRequiredViewAsType(source, R.id.bind_sina_tv, "field 'bindSinaTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.bindQqRl = null;
    target.bindQqTv = null;
    target.bindWechatRl = null;
    target.bindWechatTv = null;
    target.bindSinaRl = null;
    target.bindSinaTv = null;
  }
}
