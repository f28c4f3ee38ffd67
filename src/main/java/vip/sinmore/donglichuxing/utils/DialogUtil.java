/*
 * Shows a confirm/cancel alert dialog with a title and message. The two shorter overloads fill in
 * defaults and call the full one: cancelable set to true, the negative button shown and no dismiss
 * listener. A button click closes the dialog and then calls the matching DialogListener method.
 */
package vip.sinmore.donglichuxing.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtil {
    public static void showDialog(Activity activity, String title, String msg, DialogListener listener) {
        showDialog(activity, title, msg, true, listener, null);
    }

    public static void showDialog(Activity activity, String title, String msg, boolean cancleable, DialogListener listener, DialogInterface.OnDismissListener dismissListener) {
        showDialog(activity, title, msg, cancleable, true, listener, dismissListener);
    }

    public static void showDialog(Activity activity, String title, String msg, boolean cancleable, boolean showNegativeButton, final DialogListener listener, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The listener may be null, in which case the buttons only close the
                        // dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE && listener != null) {
                            listener.onPositive();
                        }
                    }
                });
        // Without the negative button, onNegative is never called.
        if (showNegativeButton) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_NEGATIVE && listener != null) {
                        listener.onNegative();
                    }
                }
            });
        }
        if(dismissListener != null) {
            builder.setOnDismissListener(dismissListener);
        }
        // When this is false, back and outside touches do not close the dialog, so only the
        // buttons can close it.
        builder.setCancelable(cancleable);
        builder.create().show();
    }

    /**
     * Back or an outside touch closes the dialog without a button click, so neither method runs;
     * only the dismiss listener hears of it.
     */
    public interface DialogListener {
        void onPositive();

        void onNegative();
    }
}
