package com.talvaro.reader.ui.listener;

import android.view.View;
import android.widget.ImageView;

import com.talvaro.reader.bean.RecommendBookInfo;

/**
 * Banner pages of books: the page asks the listener to load its image and reports clicks.
 */
public interface ImageCycleViewListener {

    void onImageClick(RecommendBookInfo info, int position, View imageView);

    void displayImage(String imageURL, ImageView imageView);
}
