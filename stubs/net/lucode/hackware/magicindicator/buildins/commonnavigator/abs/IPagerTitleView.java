// Replacement of MagicIndicator's IPagerTitleView contract (one title of the strip).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Implemented by a View. The navigator tells each title how far it is selected: 1 when its page is the
 * pager's current page, 0 when it is not, and in between while the pager scrolls between its page and a
 * neighbour (the page being left goes from 1 to 0 while the one entered goes from 0 to 1).
 */
public interface IPagerTitleView {

    void setSelectedFraction(float fraction);
}
