/*
 * The pager calls instantiateItem when a page comes into range and destroyItem when it leaves.
 * Destroyed ImageViews go into a cache, and the next instantiateItem takes one from there instead
 * of creating a new view. Each page's image loading and its clicks both go to the same listener,
 * together with the book at that position.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvaro.reader.bean.RecommendBookInfo;
import com.talvaro.reader.ui.listener.ImageCycleViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of book banner images, like SoundImageCycleAdapter for audio books. The listener loads
 * each page's image and hears its clicks; page ImageViews are reused.
 */
public class ImageCycleAdapter extends PagerAdapter {

    private final List<RecommendBookInfo> mAdList;
    private final ImageCycleViewListener mImageCycleViewListener;
    private final Context mContext;
    /**
     * Holds ImageViews removed from the pager until they are reused.
     */
    private final ArrayList<ImageView> mImageViewCacheList = new ArrayList<>();

    public ImageCycleAdapter(Context context, List<RecommendBookInfo> adList, ImageCycleViewListener imageCycleViewListener) {
        mContext = context;
        mAdList = adList;
        mImageCycleViewListener = imageCycleViewListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mAdList == null ? 0 : mAdList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView;
        if (mImageViewCacheList.isEmpty()) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // The first cached view is reused, and both its click listener and its image are
            // replaced below.
            imageView = mImageViewCacheList.remove(0);
        }
        RecommendBookInfo info = mAdList.get(position);
        // The lambda captures this page's book and position, so a reused view reports the page it
        // now shows.
        imageView.setOnClickListener(view -> mImageCycleViewListener.onImageClick(info, position, view));
        container.addView(imageView);
        mImageCycleViewListener.displayImage(info.getCover(), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
        mImageViewCacheList.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its ImageView itself, so the match is by identity.
        return view == object;
    }
}
