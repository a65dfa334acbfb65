/*
 * Base for reward-video ads. It stores the context, listener, platform, position and auto-request
 * flag, and builds a presenter whose view callbacks do nothing. Subclasses supply init and load,
 * and getAd picks the ad unit id from platform and position.
 */
package com.talvaro.reader.advert;

import android.content.Context;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.entity.BaseEntity;
import com.talvaro.reader.ui.contract.OpenRewardVideoContract;
import com.talvaro.reader.ui.presenter.OpenRewardVideoPresenter;

abstract class AdRewardVideoView {
    /**
     * In getAd, 0 selects the TT ids and any other value selects the Tencent ids.
     */
    protected int mAdPlatform;
    protected String mAdId;
    protected Context mContext;
    protected PlayRewardAdListener mListener;
    protected boolean mAutoReq;
    protected OpenRewardVideoPresenter mOpenRewardPresenter;
    /**
     * In getAd, 0 selects the sign-in id and any other value selects the other id.
     */
    protected int mPos;

    protected AdRewardVideoView(Context context, PlayRewardAdListener listener, int platform, int pos, boolean autoReq) {
        this.mContext = context;
        this.mListener = listener;
        this.mAutoReq = autoReq;
        this.mPos = pos;
        this.mAdPlatform = platform;
        // Runs at the end of the constructor, so mOpenRewardPresenter is non-null once any
        // subclass constructor body starts.
        initPresenter();
    }

    /**
     * For example, platform 1 with pos 0 returns Tencent_Video_ID_Sign, and platform 0 with pos 2
     * returns TT_Video_ID_DZP.
     */
    protected String getAd() {
        if (mAdPlatform == 0) {
            if (mPos == 0) {
                return Constant.TT_Video_ID_Sign;
            } else {
                return Constant.TT_Video_ID_DZP;
                                                  //大转盘
            }
        }else {
            if (mPos == 0) {
            return Constant.Tencent_Video_ID_Sign;
        } else {
            return Constant.Tencent_Video_ID_DZP;
                                                  //大转盘
        }
        }
    }

    public abstract void init();

    public abstract void load();

    private void initPresenter() {
        // The callbacks are empty, so loading and status updates from the presenter have no
        // visible effect.
        mOpenRewardPresenter = new OpenRewardVideoPresenter(new OpenRewardVideoContract.View() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showStatus(BaseEntity entity) {

            }
        });
    }
}
