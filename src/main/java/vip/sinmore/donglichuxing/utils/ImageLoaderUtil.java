/*
 * Wraps Glide to load images into an ImageView, from a URL or a resource id, with optional
 * placeholder and error drawables, a cross-fade, and a circle crop for the round variant. Each
 * request is started with the given activity, so it is tied to that activity's lifecycle.
 */
package vip.sinmore.donglichuxing.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import vip.sinmore.donglichuxing.R;

public class ImageLoaderUtil {
    public static void displayRound(Activity activity, String url, ImageView iv) {
        // The same default circle drawable is used both while loading and on failure.
        displayRound(activity, url, iv, R.drawable.shape_circle_default, R.drawable.shape_circle_default);
    }

    /**
     * The error resource comes before the placeholder here, the reverse of the order in display.
     */
    public static void displayRound(Activity activity, String url, ImageView iv, int errorResId, int placeHolderRes) {
        Glide.with(activity)
                .load(url)
                .placeholder(placeHolderRes)
                .error(errorResId)
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(activity))
                .into(iv);
    }

    public static void displayRect(Activity activity, String url, ImageView iv) {
        display(activity, url, iv, R.drawable.shape_rect_default, R.drawable.shape_rect_default);
    }

    public static void display(Activity activity, String url, ImageView iv, int placeHolderRes, int errorRes) {
        Glide.with(activity)
                .load(url)
                .placeholder(placeHolderRes)
                .error(errorRes)
                .crossFade()
                .into(iv);
    }

    /**
     * No placeholder, error drawable or fade, so the view keeps its old content until the load
     * finishes.
     */
    public static void display(Activity activity, int resId, ImageView iv) {
        Glide.with(activity)
                .load(resId)
                .into(iv);
    }
    public static void display(Activity activity, String url, ImageView iv) {
        Glide.with(activity)
                .load(url)
                .into(iv);
    }

    public static void display(Activity activity, int resId, ImageView iv, int placeHolderRes, int errorRes) {
        Glide.with(activity)
                .load(resId)
                .placeholder(placeHolderRes)
                .error(errorRes)
                .crossFade()
                .into(iv);
    }
}
