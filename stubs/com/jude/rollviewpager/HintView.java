// Replacement of RollViewPager's HintView contract (the page hint shown over a RollPagerView).
package com.jude.rollviewpager;

/**
 * Implemented by a View. initView is called with the page count whenever the pager gets an adapter,
 * setCurrent whenever the shown page changes.
 */
public interface HintView {

    void initView(int length);

    void setCurrent(int current);
}
