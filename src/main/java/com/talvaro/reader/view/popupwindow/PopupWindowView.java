/*
 * A focusable, outside-touchable popup whose content is a vertical LinearLayout with one row per
 * PopupWindowModel. initView stores the size, vertical offset, background and model list.
 * showPopupWindow then rebuilds the rows from that list and shows the popup below the anchor,
 * shifted by xOff and yOff. A row tap dismisses the popup and then calls the listener with the row
 * index and its model.
 */
package com.talvaro.reader.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvaro.reader.R;

import java.util.List;

/**
 * Drop-down menu under an anchor: one row (icon and title) per model, the row whose key is pos
 * highlighted.
 * The rows are built from the models each time the menu is shown, so changes to the models show
 * up the next time.
 */
public class PopupWindowView extends PopupWindow {

    private final Activity activity;
    private final LinearLayout contentLayout;
    private List<PopupWindowModel> models;
    /**
     * Compared with each model's key, not its index; the default -1 highlights no row unless some
     * key is -1.
     */
    private int pos = -1;
    private int xOff;
    private int yOff;
    private OnPopupWindowClickListener onPopupWindowClickListener;

    public PopupWindowView(Activity activity) {
        super(activity);
        this.activity = activity;
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(contentLayout);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, so the only visible background is the bgRes that initView sets
        // on contentLayout.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void initView(int width, int height, int yOff, int bgRes, List<PopupWindowModel> models) {
        setWidth(width);
        setHeight(height);
        this.yOff = yOff;
        this.models = models;
        contentLayout.setBackgroundResource(bgRes);
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setxOff(int xOff) {
        this.xOff = xOff;
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener onPopupWindowClickListener) {
        this.onPopupWindowClickListener = onPopupWindowClickListener;
    }

    public void showPopupWindow(View anchor) {
        // Rows are rebuilt before each show, so initView must run first; with no models the popup
        // shows an empty layout.
        buildRows();
        showAsDropDown(anchor, xOff, yOff);
    }

    private void buildRows() {
        // Clears the rows from the previous show so they are not appended a second time.
        contentLayout.removeAllViews();
        if (models == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            final PopupWindowModel model = models.get(i);
            View row = inflater.inflate(R.layout.item_popup_window_view, contentLayout, false);
            ImageView icon = row.findViewById(R.id.popup_icon_iv);
            TextView title = row.findViewById(R.id.popup_title_tv);
            if (model.getModelIcon() != 0) {
                icon.setImageResource(model.getModelIcon());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setText(model.getModelTitle());
            title.setTextColor(ContextCompat.getColor(activity, model.getModelKey() == pos ? R.color.color_29ada3 : R.color.gray_black));
            row.setOnClickListener(v -> {
                // Dismissing first means the listener runs with the popup already closed.
                dismiss();
                if (onPopupWindowClickListener != null) {
                    onPopupWindowClickListener.onPopWindowClick(position, model);
                }
            });
            // Zero height with weight 1 splits the popup height equally: a height of 300px with
            // three models gives each row 100px.
            contentLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
