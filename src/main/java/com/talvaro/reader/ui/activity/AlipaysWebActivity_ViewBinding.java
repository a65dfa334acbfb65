/*
 * Binds AlipaysWebActivity's title and WebView fields by id, and sets them back to null in unbind.
 * Each lookup throws if the view is missing or has another type.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class AlipaysWebActivity_ViewBinding implements Unbinder {
  private AlipaysWebActivity target;

  @UiThread
  public AlipaysWebActivity_ViewBinding(AlipaysWebActivity target) {
    // The lookup starts at the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipaysWebActivity_ViewBinding(AlipaysWebActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipaysWebActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.mWebView = null;
  }
}
