// Stand-in for RollViewPager 1.4.6 (com.jude.rollviewpager): only the members this app calls.
package com.jude.rollviewpager;

/** The page indicator of a RollPagerView. */
public interface HintView {

    void initView(int length, int gravity);

    void setCurrent(int current);
}
