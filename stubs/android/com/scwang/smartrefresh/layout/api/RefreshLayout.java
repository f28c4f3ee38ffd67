// Stands in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout): the 1.x name of the layout API.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
