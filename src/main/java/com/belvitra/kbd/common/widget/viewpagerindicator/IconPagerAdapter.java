package com.belvitra.kbd.common.widget.viewpagerindicator;

/**
 * Supplies one icon resource per page index, for indexes 0 to getCount()-1.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
