/*
 * Wraps a DialogPlus popup around a ShowAdvertView that renders an activity image. Either
 * constructor builds the view and loads the advert data and drawable into it, then calls
 * createDialog. createDialog builds a centered, non-cancelable dialog on a transparent background
 * and passes the finished dialog back to the view. The view supplies the dismiss and click
 * listeners, and closing goes through the view rather than through the dialog here.
 */
package com.talvaro.reader.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.AdvertInfo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * desc :活动提示窗口
 */
class ActivityDialog {

    private DialogPlus mDialogPlus;
    private ShowAdvertView mShowAdvertView;

    /**
     * 自己资源的活动弹窗
     *  @param advertInfo   对外提供数据
     * @param resource     资源图片
     * */
    public ActivityDialog(Context context,
                          AdvertInfo advertInfo,
                          Drawable resource) {
        mShowAdvertView = new ShowAdvertView(context);
        mShowAdvertView.setAdvertData(advertInfo, resource);
        createDialog(context,mShowAdvertView);
    }

    /**
     * 外界提供窗口的大小
     *  @param advertInfo   对外提供数据
     * @param resource     图片资源
     * @param advert       弹窗状态的回调
     * @param dialogWidth  dialog的宽度
     * @param dialogHeight dialog的高度
     * @param ratio        图片宽高比
     * */
    public ActivityDialog(Context context,
                          AdvertInfo advertInfo,
                          Drawable resource,
                          IShowAdvert advert,
                          int dialogWidth,
                          int dialogHeight,
                          float ratio) {
        // This variant also hands the caller's listener to the view, along with explicit dialog
        // size and ratio; for example, a ratio of 0.75 means image width to height is 3 to 4.
        mShowAdvertView = new ShowAdvertView(context,advert);
        mShowAdvertView.setAdvertData(advertInfo, resource,dialogWidth,dialogHeight,ratio);
        createDialog(context, mShowAdvertView);
    }

    private void createDialog(Context context,ShowAdvertView showAdvertView) {
        // Because setCancelable is false, touching outside the content does not dismiss the popup,
        // so closing depends on the view's listeners or on closeDialog.
        mDialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(showAdvertView))
                .setContentBackgroundResource(context.getResources().getColor(R.color.transparent))
                .setCancelable(false)
                .setOnDismissListener(showAdvertView.dismissListener)
                .setOnClickListener(showAdvertView.onClickListener)
                .setInAnimation(R.anim.popup_anim_in)
                .setGravity(Gravity.CENTER)
                .create();

        // Runs after create(), since mDialogPlus only exists from this point; the view gets the
        // built dialog, not a builder.
        showAdvertView.setData(mDialogPlus);
    }

    public void show() {
        if (mDialogPlus != null) {
            mDialogPlus.show();
        }
    }

    /**
     * Closes through the view, which was given the dialog in createDialog, rather than calling
     * dismiss on mDialogPlus here.
     */
    public void closeDialog(){
        if(mShowAdvertView != null){
            mShowAdvertView.close();//手动关闭窗口
        }
    }
}
