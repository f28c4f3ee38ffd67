// Stands in for the image selector's ImageLoader (com.yuyh.library.imgsel): how the app shows a picture.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
