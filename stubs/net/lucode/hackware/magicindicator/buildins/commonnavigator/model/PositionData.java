// Replacement of MagicIndicator's PositionData: where one title view sits in the strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Pixels in the indicator's coordinates: the title view's bounds, and the bounds of its content (the text of a
 * TextView title, centred in the view; the whole view for other titles).
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int contentHeight() {
        return mContentBottom - mContentTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
