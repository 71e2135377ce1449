package com.obberio.listener;

/**
 * Told when a tab of a tab strip is tapped: a new tab, or the tab already selected.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
