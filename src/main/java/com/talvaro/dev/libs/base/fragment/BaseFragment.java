/*
 * Keeps the host in two fields from onAttach, inflates and binds the layout in onCreateView, then
 * runs the hooks in onViewCreated. The hooks therefore run again each time the view is recreated,
 * for example after returning from the back stack. onDestroyView cancels the presenter's requests
 * and releases the bound views, while the fragment object itself may live on. A presenter that
 * initData uses must be set with initPresenter before onViewCreated.
 */
package com.talvaro.dev.libs.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.rx.RxPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. It inflates {@link #getLayoutResId()}, binds the views, and for
 * each created view runs {@link #configViews()}, {@link #initData()} and {@link #bindEvent()}.
 * The host must be a {@link BaseActivity}; the loading dialog is the host's.
 */
public abstract class BaseFragment<T> extends Fragment {

    protected BaseActivity mContext;
    protected FragmentActivity activity;
    protected LayoutInflater inflater;
    protected T mPresenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields point to the same object, cast to two types.
        activity = (FragmentActivity) context;
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configViews();
        initData();
        bindEvent();
    }

    public FragmentActivity getSupportActivity() {
        return activity;
    }

    protected void initPresenter(T presenter) {
        this.mPresenter = presenter;
    }

    public abstract int getLayoutResId();

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    public void showDialog() {
        // mContext is null before onAttach, and then the call is ignored.
        if (mContext != null) {
            mContext.showDialog();
        }
    }

    public void showDialog(boolean cancelable) {
        if (mContext != null) {
            mContext.showDialog(cancelable);
        }
    }

    public void dismissDialog() {
        if (mContext != null) {
            mContext.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled together with the view, so late results never reach views that
        // have been released.
        if (mPresenter instanceof RxPresenter) {
            ((RxPresenter<?>) mPresenter).unSubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Setting it to null makes a second onDestroyView skip unbind; the next onCreateView
            // binds again.
            unbinder = null;
        }
        super.onDestroyView();
    }
}
