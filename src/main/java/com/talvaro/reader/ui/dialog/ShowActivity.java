/*
 * Decides whether one popup position should show an activity image, and loads that image.
 * loadAdvert requests the advert config, but only once the guide_activity flag is true. The
 * presenter answers through the anonymous view. A null config reaches the listener as a null
 * drawable; otherwise loadAdvertImage checks this position's own interval and a 30-minute gap
 * across positions "0" and "1". If both pass, it fetches the image with Glide and hands the
 * drawable to the listener. showDialog builds and shows an ActivityDialog only after an image has
 * arrived in this instance.
 */
package com.talvaro.reader.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.bean.AdvertInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.contract.GetAdvertContract;
import com.talvaro.reader.ui.presenter.GetAdvertPresenter;

import java.util.Map;

/**
 * desc :接受服务器，本地数据，然后显示图片资源
 */
public class ShowActivity {
    private IShowAdvert mShowAdvertListener;
    private boolean hasShow;//一次访问只显示一次活动界面
    private                 GetAdvertPresenter mAdvertPresenter;
    private                 AdvertInfo         mAdvertInfo;
    /**
     * Position string sent as the pos request parameter and appended to the preference key that
     * stores this position's last visit time.
     */
    private String mPos;
    private ActivityDialog mActivityDialog;//活动弹窗的内容
    /**
     * Used to build ActivityDialog; the Glide load uses the application context instead.
     */
    private Context mContext;

    public ShowActivity(IShowAdvert listener, Context context, String pos) {
        this.mShowAdvertListener = listener;
        this.mContext = context;
        this.mPos = pos;
        GetAdvertContract.View view = new GetAdvertContract.View() {
            @Override
            public void showAdvertConfig(AdvertInfo advertInfo) {
                // A null config still reaches the listener, as a null drawable, and nothing is
                // loaded or recorded.
                if(advertInfo == null){//没有数据的情况下
                    if (mShowAdvertListener != null) {
                        mShowAdvertListener.showAdvertDialog(null);
                    }
                    return;
                }
                // Kept so showDialog can pass the same advert to ActivityDialog.
                mAdvertInfo = advertInfo;
                loadAdvertImage(mAdvertInfo);
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        };
        // The presenter reports results into the anonymous view above, which is how
        // showAdvertConfig gets called.
        mAdvertPresenter = new GetAdvertPresenter(view);
    }

    /**
     * 到了展示时间且距离上次弹窗超过30分钟时下载活动图片
     * @param advertInfo
     */
    private void loadAdvertImage(AdvertInfo advertInfo) {
        //判断广告是否到了展示时间
        String key = "activity_dialog_pos" + mPos;
        // Reads 0 when this position has no saved time, so the interval check then passes.
        long date = SharedPreferencesUtil.getInstance().getLong(key, 0);
                /*之前的访问时间超过了设置的时间间隔*/
        long interval = Long.parseLong(advertInfo.getInterval());
        // The interval is in seconds; with "3600" the image is reconsidered only after 3,600,000
        // ms since this position's saved time. A non-numeric interval makes Long.parseLong above
        // throw.
        if (System.currentTimeMillis() - date > interval * 1000) {
            //取各个广告位中最近一次弹窗的时间
            String[] positions = {"0", "1"};
            // Starting from 0 treats positions with no saved time as the oldest.
            long lastShowDate = 0;
            for (String position : positions) {
                // These are the same keys written when a load starts, so the gap is measured from
                // the last load attempt on any listed position, including this one if mPos is "0"
                // or "1".
                long showDate = SharedPreferencesUtil.getInstance().getLong("activity_dialog_pos" + position, 0);
                if (showDate > lastShowDate) {
                    lastShowDate = showDate;
                }
            }
            //距离上次弹窗不足30分钟则不显示
            if (System.currentTimeMillis() - lastShowDate < 30 * 60 * 1000L) {
                // Example: a saved time 10 minutes old gives 600,000 ms, which is less than
                // 1,800,000 ms, so nothing loads and this position's time is not refreshed.
                return;
            }
            // Glide loads asynchronously, so the visit time written after this call is saved as
            // soon as the request starts, even if onResourceReady never runs.
            Glide.with(AppUtils.getAppContext()).load(advertInfo.getImgUrl())
                 .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Sets the flag that both showDialog overloads require; nothing in this class
                    // resets it afterwards.
                    hasShow = true;//记录当前页面显示过活动图片
                    // Stores the intrinsic pixel size under fixed keys shared by all positions, so
                    // each new image overwrites the previous values.
                    SharedPreferencesUtil.getInstance().putInt("image_width", resource.getIntrinsicWidth());
                    SharedPreferencesUtil.getInstance().putInt("image_height", resource.getIntrinsicHeight());
                    if (mShowAdvertListener != null) {
                        mShowAdvertListener.showAdvertDialog(resource);
                    }
                }
            });
            //保存本次访问的时间
            SharedPreferencesUtil.getInstance().putLong(key, System.currentTimeMillis());
                }
            }

    /**
     * 开始请求
     * 正确，请求下载图片
     */
    public void loadAdvert() {
        // Defaults to false, so nothing is requested until that flag has been stored as true.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity", false)) {
            return;
        }
        // type is always "1" here; pos carries this instance's position, the same value that keys
        // its saved time.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("type", "1");
        params.put("pos", mPos);
        mAdvertPresenter.getAdvertConfig(params);
    };

    /**
     * 展示自己拥有的活动数据的资源
     */
    public void showDialog(Drawable resource) {
        // Returns until onResourceReady has run in this instance; once hasShow is true, every
        // later call builds a new dialog.
        if(hasShow == false){
            return;
        }
        // Replaces any earlier dialog reference without closing it, so closeDialog reaches only
        // the newest one.
        mActivityDialog = new ActivityDialog(mContext, mAdvertInfo, resource);
        mActivityDialog.show();
    }

    /**
     *  自定义适配宽高
     *  展示自定义的窗口大小
     * @param resource
     * @param width 适配的窗口宽
     * @param height 适配的窗口高
     * @param ratio  : 图片显示的比例, 宽 ：高 = ratio
     */
    public void showDialog(Drawable resource,int width,int height,float ratio){
        if(hasShow == false){
            return;
        }
        // Unlike the other overload, this passes mShowAdvertListener into the dialog's view along
        // with the caller's width, height and ratio.
        mActivityDialog = new ActivityDialog(mContext, mAdvertInfo, resource,mShowAdvertListener,width,height,ratio);
        mActivityDialog.show();
    }


    //关闭活动弹窗
    public void closeDialog(){
        // Does nothing before either showDialog overload has created a dialog.
        if(mActivityDialog != null){
            mActivityDialog.closeDialog();
        }
    }
}
