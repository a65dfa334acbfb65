/*
 * Builds the popup's content from R.layout.view_show_advert and holds the AdvertInfo, the optional
 * IShowAdvert listener and the DialogPlus it sits in. A caller sets the image and data with
 * setAdvertData, hands over the dialog with setData, and uses the public dismissListener and
 * onClickListener as that dialog's listeners. Taps route through onClickListener to openAdvert and
 * close, and the listener hears each closing step.
 */
package com.talvaro.reader.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.AdvertInfo;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

/**
 * Content of the activity popup: the advert image with a close button under it. Tapping the image
 * opens the advert's target (type "0" a book, "1" a web page, "2" a web payment page) and closes
 * the popup. Closing reports IS_CLOSING, then IS_CLOSED when the dialog is gone.
 */
public class ShowAdvertView extends LinearLayout {

    private final ImageView ivAdvert;
    private IShowAdvert advert;
    private AdvertInfo advertInfo;
    private DialogPlus dialogPlus;

    /**
     * Null-safe because the one-argument constructor leaves advert unset; the second status report
     * of a close comes from here once the dialog is actually dismissed.
     */
    public OnDismissListener dismissListener = dialog -> {
        if (advert != null) {
            advert.dialogDismiss(DialogStatus.IS_CLOSED);
        }
    };

    /**
     * The image tap opens the target first and then closes, so an image tap with no target data
     * still closes the popup; clicks on any other view do nothing.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = (dialog, view) -> {
        if (view.getId() == R.id.show_advert_iv) {
            openAdvert();
            close();
        } else if (view.getId() == R.id.show_advert_close_tv) {
            close();
        }
    };

    public ShowAdvertView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_show_advert, this);
        ivAdvert = findViewById(R.id.show_advert_iv);
    }

    public ShowAdvertView(Context context, IShowAdvert advert) {
        this(context);
        this.advert = advert;
    }

    public void setAdvertData(AdvertInfo advertInfo, Drawable resource) {
        this.advertInfo = advertInfo;
        ivAdvert.setImageDrawable(resource);
    }

    /**
     * The image is width wide and width / ratio high (ratio = width : height); without a ratio it
     * takes the given height.
     */
    public void setAdvertData(AdvertInfo advertInfo, Drawable resource, int width, int height, float ratio) {
        setAdvertData(advertInfo, resource);
        // Example: width 600 with ratio 1.5 gives 600 by 400; width 500 with ratio 3 gives 500 by
        // 166 since the cast drops the fraction; a ratio of 0 or below uses height.
        ivAdvert.setLayoutParams(new LayoutParams(width, ratio > 0 ? (int) (width / ratio) : height));
    }

    public void setData(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    public void close() {
        if (advert != null) {
            advert.dialogDismiss(DialogStatus.IS_CLOSING);
        }
        // Without setData only IS_CLOSING is reported and the popup stays.
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
    }

    private void openAdvert() {
        if (advertInfo == null || TextUtils.isEmpty(advertInfo.getExtendData())) {
            return;
        }
        Intent intent;
        // A type other than "0", "1" or "2", null included, still opens the web page with the url
        // but with neither the navigation bar extra nor the isPay action; extendData is the book
        // id for type "0" and the url otherwise.
        if ("0".equals(advertInfo.getType())) {
            intent = new Intent(getContext(), BookDetailActivity.class);
            intent.putExtra("BookId", advertInfo.getExtendData());
        } else {
            intent = new Intent(getContext(), WebH5Activity.class);
            if ("1".equals(advertInfo.getType())) {
                intent.putExtra("showNavigationBar", true);
            } else if ("2".equals(advertInfo.getType())) {
                intent.setAction("isPay");
            }
            intent.putExtra("url", advertInfo.getExtendData());
        }
        getContext().startActivity(intent);
    }
}
