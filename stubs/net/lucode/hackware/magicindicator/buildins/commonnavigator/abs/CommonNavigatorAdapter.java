// Replacement of MagicIndicator's CommonNavigatorAdapter: supplies the navigator's titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** A View implementing IPagerTitleView for the page at index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View implementing IPagerIndicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
