package vip.sinmore.donglichuxing.other.utils;

import android.content.Context;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Crops the image to a centred circle, as ImageLoaderUtil's CropCircleTransformation does.
 */
public class GlideCircleTransform extends CropCircleTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
