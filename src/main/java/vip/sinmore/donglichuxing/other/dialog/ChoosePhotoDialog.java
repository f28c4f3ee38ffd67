/*
 * Shows a dialog that offers taking a photo or picking one from the phone's gallery, plus two ways
 * to close it. onCreate inflates the layout and sends all four clicks to onClick. onClick
 * dismisses on either close view and otherwise forwards the choice to the listener set through
 * setOnWindowItemClickListener.
 */
package vip.sinmore.donglichuxing.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vip.sinmore.donglichuxing.R;

/**
 * 选择照片弹窗
 */
public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional. It is read when a click happens, so it may be set before or after the dialog is
     * shown, and camera or gallery clicks do nothing while it is null.
     */
    private OnWindowItemClickListener listener;

    public ChoosePhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo_type);

        View view_close = findViewById(R.id.view_close);
        view_close.setOnClickListener(this);
        TextView tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        TextView tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
        TextView tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
    }

    public void setOnWindowItemClickListener(OnWindowItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_close://关闭
            case R.id.tv_close://关闭
                this.dismiss();
                break;
            // Neither choice dismisses the dialog, so the listener has to close it if needed.
            case R.id.tv_camera://拍照
                if (listener != null) {
                    listener.onCamera();
                }
                break;
            case R.id.tv_photo://从手机相册选择
                if (listener != null) {
                    listener.onChoosePhoto();
                }
                break;
        }
    }

    public interface OnWindowItemClickListener {
        /**
         * 从手机相册选择
         */
        void onChoosePhoto();

        /**
         * 拍照
         */
        void onCamera();
    }

}
