// Replacement of MagicIndicator's CommonNavigator: a horizontal strip of title views over one indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The titles and the indicator are built from the adapter when the navigator is put into a MagicIndicator.
 * In adjust mode the titles share the strip's width equally; otherwise each keeps its own width and the strip
 * scrolls sideways to keep the current title in view.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout indicatorContainer;
    private final LinearLayout titleContainer;
    private final List<PositionData> positions = new ArrayList<>();

    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int leftPadding;
    private int rightPadding;
    private int currentIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This stub only stores the adapter, and the titles and indicator are built later, in
     * onAttachToMagicIndicator. The library's setAdapter differs: once the navigator is attached,
     * it rebuilds them through the adapter's notifyDataSetChanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void onAttachToMagicIndicator() {
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator != null) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showScroll(currentIndex, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            positions.add(positionOf(titleContainer.getChildAt(i)));
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                indicator.onPageScrolled(currentIndex, 0, 0);
            }
        }
        if (changed) {
            scrollToTitle(currentIndex);
        }
    }

    /**
     * The library takes content bounds only from titles that implement IMeasurablePagerTitleView
     * and gives every other title its full bounds. This stub instead measures the text of any
     * TextView title.
     */
    private PositionData positionOf(View title) {
        PositionData data = new PositionData();
        data.mLeft = titleContainer.getLeft() + title.getLeft();
        data.mTop = titleContainer.getTop() + title.getTop();
        data.mRight = data.mLeft + title.getWidth();
        data.mBottom = data.mTop + title.getHeight();
        data.mContentLeft = data.mLeft;
        data.mContentTop = data.mTop;
        data.mContentRight = data.mRight;
        data.mContentBottom = data.mBottom;
        if (title instanceof TextView) {
            TextView textView = (TextView) title;
            Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
            int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
            int textHeight = (int) (metrics.bottom - metrics.top);
            data.mContentLeft = data.mLeft + (data.width() - textWidth) / 2;
            data.mContentRight = data.mContentLeft + textWidth;
            data.mContentTop = data.mTop + (data.height() - textHeight) / 2;
            data.mContentBottom = data.mContentTop + textHeight;
        }
        return data;
    }

    /**
     * The library's navigator also scrolls the strip along with the swipe when follow-touch is on,
     * which is the default. This stub scrolls the strip only on page selection and on a changed
     * layout.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        showScroll(position, positionOffset);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        currentIndex = position;
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // a jump without animation: no scroll events will follow
            showScroll(position, 0);
        }
        scrollToTitle(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            showScroll(currentIndex, 0);
        }
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * The library tells each title through onEnter, onLeave, onSelected and onDeselected. This
     * stub gives each title one fraction instead.
     */
    private void showScroll(int position, float positionOffset) {
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            ((IPagerTitleView) titleContainer.getChildAt(i)).setSelectedFraction(fraction);
        }
    }

    private void scrollToTitle(int index) {
        if (adjustMode || index < 0 || index >= positions.size()) {
            return;
        }
        scrollView.smoothScrollTo(positions.get(index).horizontalCenter() - scrollView.getWidth() / 2, 0);
    }
}
