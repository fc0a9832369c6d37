/*
 * Callbacks for page scrolling, scroll-state changes and page selection.
 */
package com.vellavel.datecar.adapter;

public interface PageChangeListener {

    void onPageScrolled(int i, float f, int j);

    void onPageScrollStateChanged(int i);

    void onPageSelected(int i);
}
