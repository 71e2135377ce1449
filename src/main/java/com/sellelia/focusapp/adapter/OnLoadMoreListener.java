package com.sellelia.focusapp.adapter;

/**
 * 加载数据监听
 */
public interface OnLoadMoreListener {
    /**
     * Calls when load more
     */
    void onLoadMore(boolean loadMore);
}
