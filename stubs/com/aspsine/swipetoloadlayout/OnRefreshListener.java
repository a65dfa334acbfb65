// Replacement of the SwipeToLoadLayout library's refresh listener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
