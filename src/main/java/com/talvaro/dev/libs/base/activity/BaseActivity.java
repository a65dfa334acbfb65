/*
 * Gives every screen the same lifecycle around its layout, its loading dialog and its navigation.
 * onCreate adds the activity to ActivityManager's stack, and onDestroy removes it again after it
 * has closed the dialog, cancelled the presenter's requests and released the bound views. The
 * three hooks run inside setContentView, so a presenter that initData uses must be set with
 * initPresenter before that call. One loading dialog is created on first use and reused after
 * that. All the start helpers build their Intent through newIntent.
 */
package com.talvaro.dev.libs.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.manager.ActivityManager;
import com.talvaro.reader.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. The subclass calls {@link #setContentView(int)} itself; the views are
 * bound there, and then {@link #configViews()}, {@link #initData()} and {@link #bindEvent()} run in
 * that order.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {

    protected Context mContext;
    protected T mPresenter;
    /** The root of the layout given to {@link #setContentView(int)}. */
    protected View mContentView;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registering here lets ActivityManager.currentActivity return this screen while it is the
        // newest one alive; onDestroy removes it again.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // android.R.id.content is the frame the layout is inflated into, so its first child is the
        // layout's root view.
        mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding only works after super.setContentView has created the views; the Unbinder is
        // kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

    protected void initPresenter(T presenter) {
        this.mPresenter = presenter;
    }

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    public void showDialog() {
        showDialog(true);
    }

    /**
     * Shows the loading dialog; {@code cancelable} lets the back key close it.
     */
    public void showDialog(boolean cancelable) {
        // A finishing activity's window should not get a new dialog, so the call is ignored.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once per activity and reused; a touch outside never closes it, so
        // only the back key can, and only when cancelable.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_base_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // This is set on every call, so showDialog(false) followed by showDialog() leaves the
        // dialog closable by the back key again.
        loadingDialog.setCancelable(cancelable);
        // Repeated calls while it is showing neither stack dialogs nor show it twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token and no keyboard to hide.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void baseStartActivity(Class<?> cls) {
        // The short overloads pass null extras and false, meaning no extras and this screen stays
        // open.
        baseStartActivity(cls, null, false);
    }

    public void baseStartActivity(Class<?> cls, Bundle extras) {
        baseStartActivity(cls, extras, false);
    }

    public void baseStartActivity(Class<?> cls, boolean isFinish) {
        baseStartActivity(cls, null, isFinish);
    }

    /**
     * Starts {@code cls} with the extras; {@code isFinish} closes this screen afterwards.
     */
    public void baseStartActivity(Class<?> cls, Bundle extras, boolean isFinish) {
        // The new screen is started while this one is still alive, and only then does finish()
        // close this one.
        startActivity(newIntent(cls, extras));
        if (isFinish) {
            finish();
        }
    }

    public void baseStartActivityForResult(Class<?> cls, int requestCode) {
        baseStartActivityForResult(cls, null, requestCode);
    }

    public void baseStartActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(newIntent(cls, extras), requestCode);
    }

    private Intent newIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // Null extras leave the Intent with no extras at all.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so its window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only an RxPresenter holds subscriptions; cancelling them stops results that arrive later
        // from reaching a destroyed view.
        if (mPresenter instanceof RxPresenter) {
            ((RxPresenter<?>) mPresenter).unSubscribe();
        }
        // unbinder is null when setContentView was never called.
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
