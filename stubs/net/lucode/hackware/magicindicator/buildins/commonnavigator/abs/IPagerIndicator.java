// Replacement of MagicIndicator's IPagerIndicator contract (the strip's indicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Implemented by a View. CommonNavigator lays it over the whole strip, behind the titles and scrolling with
 * them, so its own coordinates are the titles' coordinates. Whenever the strip is laid out it first gets the
 * titles' positions, then onPageScrolled for the current page; after that it gets the pager's page events
 * as ViewPager.OnPageChangeListener gives them. To follow a swipe an indicator moves between
 * positions.get(position) and positions.get(position + 1) by positionOffset (0..1), then invalidates itself.
 */
public interface IPagerIndicator {

    /** One entry per title, in page order. The list is the navigator's own: keep it, do not change it. */
    void onPositionDataProvide(List<PositionData> positions);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
