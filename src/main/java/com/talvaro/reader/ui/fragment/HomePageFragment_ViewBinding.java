/*
 * Connects HomePageFragment's eleven bound fields to views in the inflated layout and clears them
 * again. The constructor fills each field by id, and Butter Knife's lookup throws when an id is
 * missing, so the layout must contain all of them. unbind nulls the same fields once and rejects a
 * second call.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // The two buttons are declared as plain View, so they use the untyped lookup; the other fields
    // are also checked against their declared class.
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnRanking = Utils.findRequiredView(source, R.id.btn_ranking, "field 'btnRanking'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lastReadInfo = Utils.findRequiredViewAsType(source, R.id.fragment_mian_last_read_info, "field 'lastReadInfo'", RelativeLayout.class);
    target.lastReadInfoClose = Utils.findRequiredViewAsType(source, R.id.fragment_mian_last_read_info_close, "field 'lastReadInfoClose'", LinearLayout.class);
    target.lastReadInfoJump = Utils.findRequiredViewAsType(source, R.id.fragment_mian_last_read_info_jump, "field 'lastReadInfoJump'", LinearLayout.class);
    target.lastReadInfoImg = Utils.findRequiredViewAsType(source, R.id.fragment_mian_last_read_info_bookImg, "field 'lastReadInfoImg'", ImageView.class);
    target.lastReadInfoTitle = Utils.findRequiredViewAsType(source, R.id.fragment_mian_last_read_info_bookTitle, "field 'lastReadInfoTitle'", TextView.class);
    target.lastReadInfoChapter = Utils.findRequiredViewAsType(source, R.id.fragment_mian_last_read_info_bookChapter, "field 'lastReadInfoChapter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    // After this, fragment code that touches these fields sees null, which is why hiddenView
    // checks lastReadInfo before using it.
    target.btnSearch = null;
    target.btnRanking = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.lastReadInfo = null;
    target.lastReadInfoClose = null;
    target.lastReadInfoJump = null;
    target.lastReadInfoImg = null;
    target.lastReadInfoTitle = null;
    target.lastReadInfoChapter = null;
  }
}
