package com.talvaro.reader.ui.listener;

/**
 * A click on the item at position of a list, grid or menu.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
