package vip.sinmore.donglichuxing.other.view;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Pull-down header of the post and order lists; callers set its look.
 */
public class MyHeader extends ClassicsHeader {

    public MyHeader(Context context) {
        super(context);
    }
}
