// Stands in for the image selector's camera (com.yuyh.library.imgsel): there is no camera here, so the shot
// is a plain grey picture (of the asked size when needCrop), saved as a JPEG in the app's cache; its
// path is returned under "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISCameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ISCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISCameraConfig config = (ISCameraConfig) getIntent().getSerializableExtra("config");
        Bitmap shot = config.needCrop
                ? Bitmap.createBitmap(config.outputX, config.outputY, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GRAY);
        setResult(RESULT_OK, new Intent().putExtra("result", save(this, shot)));
        finish();
    }

    static String save(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }
}
