/*
 * Shows the reader settings and routes every row's tap through the single onClick switch. The
 * page-flip style is stored as an index into FLIP_STYLES, the cache row clears cached data, the
 * version row asks VersionPresenter, and logout clears the user info. The presenter is created in
 * configViews, and the version row's click is its only use here. The presenter answers through
 * onSuccess, which shows either an up-to-date toast or the update dialog.
 */
package com.talvaro.reader.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.services.UpdateDataTask;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookChapters;
import com.talvaro.reader.bean.VersionInfo;
import com.talvaro.reader.bean.VersionInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.manager.ApkManager;
import com.talvaro.reader.manager.CacheManager;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.contract.VersionContract;
import com.talvaro.reader.ui.presenter.VersionPresenter;

/**
 * 设置: the reader's page-flip style, cache clearing, the update check and logout. Logout
 * finishes with RESULT_OK.
 */
public class SettingActivity extends BaseActivity<VersionPresenter> implements VersionContract.View, View.OnClickListener {

    /**
     * By the "flipStyle" value the reader reads: 0 PageWidget, 1 OverlappedWidget, 2 SlideWidget.
     */
    private static final String[] FLIP_STYLES = {"仿真翻页", "覆盖翻页", "平移翻页"};

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.flip_style_rl)
    RelativeLayout flipStyleRl;
    @BindView(R.id.flip_style_tv)
    TextView flipStyleTv;
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearCacheRl;
    @BindView(R.id.check_version_rl)
    RelativeLayout checkVersionRl;
    @BindView(R.id.current_version_tv)
    TextView currentVersionTv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("设置");
        initPresenter(new VersionPresenter(this));
        currentVersionTv.setText(ApkManager.getInstance().getVersionName(this));
        // An index outside FLIP_STYLES, such as 3 or -1, leaves the label empty instead of
        // throwing.
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        flipStyleTv.setText(flipStyle >= 0 && flipStyle < FLIP_STYLES.length ? FLIP_STYLES[flipStyle] : "");
        // The logout row shows only while the stored "guide_activity" flag is true.
        logoutTv.setVisibility(SharedPreferencesUtil.getInstance().getBoolean("guide_activity") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        flipStyleRl.setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);
        checkVersionRl.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flip_style_rl:
                // The stored index preselects a radio item. Picking an item saves its index (2 for
                // 平移翻页, for example), updates the label and closes the list.
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(FLIP_STYLES, ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0), (dialog, which) -> {
                            ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", which);
                            flipStyleTv.setText(FLIP_STYLES[which]);
                            dialog.dismiss();
                        })
                        .show();
                break;
            case R.id.clear_cache_rl:
                // The toast follows the call directly, so it appears as soon as clearCache
                // returns.
                CacheManager.getInstance().clearCache(true, true);
                ToastUtils.showSingleToast("缓存已清除");
                break;
            case R.id.check_version_rl:
                // The request parameters come from AbsHashParams.getMap(), and the answer arrives
                // in onSuccess.
                mPresenter.checkVersion(AbsHashParams.getMap());
                break;
            case R.id.logout_tv:
                // User info is cleared before the result is set, so the opener finds the user
                // already logged out when it handles RESULT_OK.
                UserInfoManager.getInstance().clearUserInfo();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Offers the update the server names, in the dialog the main screen uses; a forced update
     * cannot be put off.
     */
    @Override
    public void onSuccess(VersionInfoEntity entity) {
        VersionInfo data = entity.getData();
        // A missing data block counts as up to date, and so does one where neither update flag is
        // set.
        if (data == null || !(data.isNeedUpdate() || data.isForceUpdate())) {
            ToastUtils.showSingleToast("已是最新版本");
            return;
        }
        // The view is inflated without a parent because the dialog becomes its parent.
        View updateInfoView = LayoutInflater.from(this).inflate(R.layout.view_update_version, null);
        TextView cancelTv = updateInfoView.findViewById(R.id.cancel_tv);
        ((TextView) updateInfoView.findViewById(R.id.version_name_tv)).setText(entity.getVersion());
        ((TextView) updateInfoView.findViewById(R.id.update_content_tv)).setText(data.getDescription());
        Dialog dialog = new Dialog(this, R.style.dialog_view);
        dialog.setContentView(updateInfoView);
        // For a forced update the dialog cannot be cancelled, the cancel button is hidden, and the
        // update button leaves the dialog open, so the user can only start the download.
        dialog.setCancelable(!data.isForceUpdate());
        cancelTv.setVisibility(data.isForceUpdate() ? View.GONE : View.VISIBLE);
        cancelTv.setOnClickListener(v -> dialog.dismiss());
        updateInfoView.findViewById(R.id.now_update_tv).setOnClickListener(v -> {
            String downloadUrl = data.getDownloadLink();
            if (!TextUtils.isEmpty(downloadUrl)) {
                // The file name is the text after the link's last slash, so a link ending in
                // "/reader.apk" gives "reader.apk". With no slash, lastIndexOf returns -1, the
                // substring starts at 0 and the whole link is used.
                new UpdateDataTask(this, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)).execute(downloadUrl);
            }
            if (!data.isForceUpdate()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Nothing on this screen shows a table of contents, so this callback is left empty.
     */
    @Override
    public void showBookToc(BookChapters bookChapters) {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
