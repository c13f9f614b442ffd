/*
 * CirclePageIndicator implements this contract: it is attached to the ViewPager it should follow.
 */
package com.cybenia.games.slideimg;

import androidx.viewpager.widget.ViewPager;

/**
 * A view that shows which page of a ViewPager is current.
 */
public interface PageIndicator {
    void setViewPager(ViewPager viewPager);
}
