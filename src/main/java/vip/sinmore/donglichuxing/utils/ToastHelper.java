/*
 * Shows toasts centered on screen, short or long, from a string or a string resource. Every toast
 * uses the global AppContext, so it can be called from anywhere and needs no Context argument.
 */
package vip.sinmore.donglichuxing.utils;

import android.view.Gravity;
import android.widget.Toast;

import vip.sinmore.donglichuxing.globals.AppContext;

public class ToastHelper {
    public static void showShort(String msg) {
        Toast toast = Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT);
        // Moves the toast from its default bottom position to the center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static void showShort(int msgResId) {
        Toast toast = Toast.makeText(AppContext.getContext(), msgResId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    public static void showLong(String msg) {
        Toast toast = Toast.makeText(AppContext.getContext(),msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLong(int msgResId) {
        Toast toast = Toast.makeText(AppContext.getContext(), msgResId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
