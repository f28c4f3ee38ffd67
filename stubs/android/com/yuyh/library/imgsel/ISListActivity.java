// Stands in for the image selector's picture list (com.yuyh.library.imgsel): the jpg/png pictures of the
// device's Pictures folder, shown through the registered ImageLoader; a tap returns that picture
// (cropped to the asked size when needCrop) as a one-path list under "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ISListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ISListConfig config = (ISListConfig) getIntent().getSerializableExtra("config");
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Only files directly inside the public Pictures folder are offered, in path order,
        // whereas the library gathers images from MediaStore, grouped by folder.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (final File file : files) {
                String name = file.getName().toLowerCase();
                if (!name.endsWith(".jpg") && !name.endsWith(".jpeg") && !name.endsWith(".png")) {
                    continue;
                }
                ImageView picture = new ImageView(this);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                list.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDisplayMetrics().widthPixels / 2));
                ISNav.getInstance().imageLoader.displayImage(this, file.getPath(), picture);
                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = file.getPath();
                        // Cropping here is a ThumbnailUtils centre crop to outputX by outputY with
                        // no crop screen, whereas the library opens a crop activity.
                        if (config.needCrop) {
                            path = ISCameraActivity.save(ISListActivity.this, ThumbnailUtils.extractThumbnail(
                                    BitmapFactory.decodeFile(path), config.outputX, config.outputY));
                        }
                        ArrayList<String> result = new ArrayList<>();
                        result.add(path);
                        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
                        finish();
                    }
                });
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
