/*
 * Feeds a ViewPager with one ImageView per RecommendSoundBookInfo and leaves image loading and
 * click handling to the SoundImageCycleViewListener it is given. Views removed in destroyItem go
 * into mImageViewCacheList, and instantiateItem takes from that cache before creating new ones, so
 * paging back and forth reuses a small set of ImageViews. Each page's key object is its ImageView,
 * which isViewFromObject checks by identity.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvaro.reader.bean.RecommendSoundBookInfo;
import com.talvaro.reader.ui.listener.SoundImageCycleViewListener;

import java.util.ArrayList;
import java.util.List;

public class SoundImageCycleAdapter extends PagerAdapter {


    private List<RecommendSoundBookInfo> mAdList = new ArrayList<>();
    /**
     * Must be non-null, since instantiateItem calls it for every page and the click lambda calls
     * it on every tap.
     */
    private SoundImageCycleViewListener mImageCycleViewListener;
    private Context mContext;
    private ArrayList<ImageView> mImageViewCacheList;

    public SoundImageCycleAdapter(Context context, List<RecommendSoundBookInfo> adList,
                                  SoundImageCycleViewListener imageCycleViewListener) {
        mContext = context;
        this.mAdList = adList;
        this.mImageCycleViewListener = imageCycleViewListener;
        mImageViewCacheList = new ArrayList<ImageView>();
    }

    @Override
    public int getCount() {
        return (mAdList != null && !mAdList.isEmpty()) ? mAdList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Mirrors getCount, which reports 0 pages for a null or empty list.
        if (mAdList == null || mAdList.isEmpty())
            return null;
        String imageUrl =mAdList.get(position).getCover();

        ImageView imageView = null;
        if (mImageViewCacheList.isEmpty()) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // Takes the oldest recycled view. Its previous click listener is replaced just below,
            // and displayImage loads the new cover into it.
            imageView = mImageViewCacheList.remove(0);
        }

        // The lambda captures this call's position, so a reused view reports the book it shows now
        // rather than the one it showed before.
        imageView.setOnClickListener(view -> mImageCycleViewListener.onImageClick(mAdList.get(position),position,view));
        container.addView(imageView);
        mImageCycleViewListener.displayImage(imageUrl, imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
        // Kept for the next instantiateItem instead of being discarded.
        mImageViewCacheList.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
