// Stands in for KLog (com.socks.library): error logging through android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {

    public static void e(Object msg) {
        Log.e("KLog", String.valueOf(msg));
    }
}
