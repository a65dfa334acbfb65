/*
 * Connects ClassifyFragment's view fields to views in an inflated layout and later disconnects
 * them. The constructor looks up each id in source as a required view, using the field name in the
 * failure message, and unbind nulls the same nine fields so the fragment no longer holds those
 * views.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;

/**
 * Holds the fragment between binding and unbinding; a null target means the bindings are already
 * cleared.
 */
public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.classifyLayout = Utils.findRequiredView(source, R.id.classify_layout, "field 'classifyLayout'");
    // The three recycler view fields are also looked up with their MeasureRecyclerView type,
    // unlike the plain View fields.
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'recommendRecyclerView'", MeasureRecyclerView.class);
    target.layoutWoman = Utils.findRequiredView(source, R.id.layout_woman, "field 'layoutWoman'");
    target.btnWomanAll = Utils.findRequiredView(source, R.id.btn_woman_all, "field 'btnWomanAll'");
    target.womanRecyclerView = Utils.findRequiredViewAsType(source, R.id.woman_recycler_view, "field 'womanRecyclerView'", MeasureRecyclerView.class);
    target.layoutMan = Utils.findRequiredView(source, R.id.layout_man, "field 'layoutMan'");
    target.btnManAll = Utils.findRequiredView(source, R.id.btn_man_all, "field 'btnManAll'");
    target.manRecyclerView = Utils.findRequiredViewAsType(source, R.id.man_recycler_view, "field 'manRecyclerView'", MeasureRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.classifyLayout = null;
    target.recommendRecyclerView = null;
    target.layoutWoman = null;
    target.btnWomanAll = null;
    target.womanRecyclerView = null;
    target.layoutMan = null;
    target.btnManAll = null;
    target.manRecyclerView = null;
  }
}
