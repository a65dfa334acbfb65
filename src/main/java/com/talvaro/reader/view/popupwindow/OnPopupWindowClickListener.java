package com.talvaro.reader.view.popupwindow;

/**
 * A click on a row of a PopupWindowView: position is the row's index in the model list.
 */
public interface OnPopupWindowClickListener {

    void onPopWindowClick(int position, PopupWindowModel model);
}
