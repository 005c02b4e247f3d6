// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the layout as its refresh listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setNoMoreData(boolean noMoreData);
}
