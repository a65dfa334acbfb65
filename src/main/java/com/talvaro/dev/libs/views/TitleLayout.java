package com.talvaro.dev.libs.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.reader.R;

/**
 * The common title bar: a back text on the left (closes the screen unless the screen sets its own
 * listener), the title in the centre, a text and a hidden image on the right.
 */
public class TitleLayout extends RelativeLayout {

    private final TextView leftTextTv;
    private final TextView titleTv;
    private final TextView rightTextTv;
    private final ImageView rightImageIv;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, true);
        if (getBackground() == null) {
            setBackgroundResource(R.color.libs_title_bg);
        }
        leftTextTv = findViewById(R.id.left_text_tv);
        titleTv = findViewById(R.id.title_text_tv);
        rightTextTv = findViewById(R.id.right_text_tv);
        rightImageIv = findViewById(R.id.right_image_iv);
        leftTextTv.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getLeftTextTv() {
        return leftTextTv;
    }

    public TextView getRightTextTv() {
        return rightTextTv;
    }

    public ImageView getRightImageIv() {
        return rightImageIv;
    }
}
