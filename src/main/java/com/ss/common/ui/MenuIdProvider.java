package com.ss.common.ui;

public interface MenuIdProvider {
    /**
     * Menu resource FragmentHostActivity inflates for this fragment; 0 keeps the default menu.
     */
    int getMenuId();
}
