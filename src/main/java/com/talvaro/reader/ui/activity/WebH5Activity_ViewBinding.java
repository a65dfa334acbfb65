/*
 * Connects WebH5Activity's three view fields to its layout. The constructor finds each view by id
 * in the decor view or a given root and fails if one is missing; unbind sets all three back to
 * null.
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

public class WebH5Activity_ViewBinding implements Unbinder {
  private WebH5Activity target;

  @UiThread
  public WebH5Activity_ViewBinding(WebH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebH5Activity_ViewBinding(WebH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBarView'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebH5Activity target = this.target;
    // The first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.statusBarView = null;
    target.titleLayout = null;
  }
}
