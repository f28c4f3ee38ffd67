// Stands in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh.layout): the served 2.0.5 header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
