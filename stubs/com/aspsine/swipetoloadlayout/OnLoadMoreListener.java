// Replacement of the SwipeToLoadLayout library's load-more listener.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {

    void onLoadMore();
}
