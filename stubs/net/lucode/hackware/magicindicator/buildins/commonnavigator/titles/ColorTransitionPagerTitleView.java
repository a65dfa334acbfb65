// Replacement of MagicIndicator's ColorTransitionPagerTitleView: a text title blending from the normal to the selected colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void setSelectedFraction(float fraction) {
        setTextColor((Integer) argbEvaluator.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
