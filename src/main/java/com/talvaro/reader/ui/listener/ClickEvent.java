package com.talvaro.reader.ui.listener;

/**
 * A click inside a bookshelf row: position is the row, type tells which part was clicked
 * (0 the sign-in button, 1 the recommended book or the delete button).
 */
public interface ClickEvent {

    void click(int position, int type);
}
