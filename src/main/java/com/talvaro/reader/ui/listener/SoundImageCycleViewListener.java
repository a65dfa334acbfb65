package com.talvaro.reader.ui.listener;

import android.view.View;
import android.widget.ImageView;

import com.talvaro.reader.bean.RecommendSoundBookInfo;

/**
 * Banner pages of audio books: the page asks the listener to load its image and reports clicks.
 */
public interface SoundImageCycleViewListener {

    void onImageClick(RecommendSoundBookInfo info, int position, View imageView);

    void displayImage(String imageURL, ImageView imageView);
}
