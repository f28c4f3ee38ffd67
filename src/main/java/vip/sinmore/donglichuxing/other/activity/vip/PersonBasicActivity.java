/*
 * Shows the user's avatar and name and lets the user replace the avatar from the camera or the
 * gallery, or open a separate screen to change the name. The profile is fetched in onResume, so it
 * loads again each time the screen comes back to the front, including after the name screen
 * closes. A picked image passes from onActivityResult to uploadImg. The URL that upload returns
 * goes to changrIcon, and every reply that reaches its onSuccess fetches the profile again. The
 * picked file is also drawn at once as a round image while the upload runs.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.BaseBean;
import vip.sinmore.donglichuxing.other.bean.UpLoadImgBean;
import vip.sinmore.donglichuxing.other.bean.UserDetailBean;
import vip.sinmore.donglichuxing.other.dialog.ChoosePhotoDialog;
import vip.sinmore.donglichuxing.other.network.JsonCallback;
import vip.sinmore.donglichuxing.other.utils.GlideCircleTransform;
import vip.sinmore.donglichuxing.utils.ImageLoaderUtil;

public class PersonBasicActivity extends BaseeActivity implements View.OnClickListener {
    private ImageView iv_user_head_icon;
    private TextView tv_user_name;
    private LinearLayout ll_user_head, ll_change_name;
    /**
     * A new dialog is made on each tap and kept in this field so the item listener can dismiss it.
     */
    private ChoosePhotoDialog dialog;
    /**
     * URL returned by the last successful upload. It is then sent as the new avatar.
     */
    private String iconUrl;

    /**
     * The two request codes tell camera results apart from gallery results in onActivityResult.
     */
    private final int REQUEST_CAMERA_CODE = 101;
    private final int REQUEST_LIST_CODE = 102;

    @Override
    protected int initLayout() {
        return R.layout.activity_person_basic;
    }

    @Override
    protected void initView() {
        setTitle("基本信息");
        // Gives the picker library a Glide-based loader for drawing images. This must happen
        // before any picker screen is opened.
        initImagePicker();
        iv_user_head_icon = (ImageView) findViewById(R.id.iv_user_head_icon);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        ll_user_head = (LinearLayout) findViewById(R.id.ll_user_head);
        ll_change_name = (LinearLayout) findViewById(R.id.ll_change_name);
    }

    @Override
    protected void initData() {
        ll_user_head.setOnClickListener(this);
        ll_change_name.setOnClickListener(this);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData means a name changed in the name screen shows up
        // when the user returns.
        getUserDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_head:
                choosePhoto();
                break;
            case R.id.ll_change_name:
                Intent intent = new Intent(mContext, ChangeNameActivity.class);
                // Passes the name on screen, trimmed, to the name screen.
                intent.putExtra("name", tv_user_name.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    public void getUserDetail() {
        OkGo.<UserDetailBean>post("https://api.example//api/user/detail")
                .params("token", token)
                .execute(new JsonCallback<UserDetailBean>() {
                    @Override
                    public void onSuccess(Response<UserDetailBean> response) {
                        UserDetailBean body = response.body();
                        // An error answer, such as an expired login, has no data.
                        if (body.getError_code() != 0) return;
                        // TextUtils.isEmpty is true for both null and "", so either one shows the
                        // fixed fallback label.
                        if (TextUtils.isEmpty(body.getData().getName())) {
                            tv_user_name.setText("动力出行");
                        } else {
                            tv_user_name.setText(body.getData().getName());
                        }
                        // The user_head drawable is used both while the avatar loads and when it
                        // fails to load.
                        ImageLoaderUtil.displayRound(getActivity(), body.getData().getAvatar(), iv_user_head_icon, R.drawable.user_head, R.drawable.user_head);
                    }
                });
    }

    public void choosePhoto() {
        dialog = new ChoosePhotoDialog(mContext, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_pop);
        dialog.show();
        dialog.setOnWindowItemClickListener(new ChoosePhotoDialog.OnWindowItemClickListener() {
            @Override
            public void onCamera() {
                takePhoto();
                dialog.dismiss();
            }

            @Override
            public void onChoosePhoto() {
                getPhoto();
                dialog.dismiss();
            }
        });
    }

    public void takePhoto() {
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(true)  // 裁剪功能,默认不裁剪
                .cropSize(1, 1, 200, 200)
                .build();
        // The photo comes back to onActivityResult under REQUEST_CAMERA_CODE.
        ISNav.getInstance().toCameraActivity(this, config, REQUEST_CAMERA_CODE);
    }

    public void getPhoto() {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false) // 多选、单选
                .rememberSelected(false)// 是否记住上次选中记录
                .btnBgColor(Color.GRAY) // 选择图片界面的底部完成按钮的背景色
                .btnTextColor(Color.BLUE) // 选择图片界面的底部完成按钮的文本色
                .statusBarColor(Color.parseColor("#3F51B5")) // 状态栏颜色
                .cropSize(1, 1, 200, 200)
                .needCrop(true)// 裁剪功能
                .needCamera(false) // 是否显示相机按钮
                .maxNum(1)
                .build();
        // With single select and maxNum(1), the returned list holds one path, which
        // onActivityResult reads at index 0.
        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    private void initImagePicker() {
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns one path under "result". The gallery returns a list under the same
        // key.
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            // 获取结果，用以做上传功能
            String path = data.getStringExtra("result");
            uploadImg(new File(path));
            // Draws the local file at once, without waiting for the upload. onActivityResult runs
            // just before onResume, so the profile fetch started there may draw the old server
            // avatar over this preview until the fetch after changrIcon arrives.
            Glide.with(mContext).load(path).transform(new GlideCircleTransform(this)).into(iv_user_head_icon);
        } else if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            // 获取结果，用以做上传功能
            List<String> pathList = data.getStringArrayListExtra("result");
            uploadImg(new File(pathList.get(0)));
            Glide.with(mContext).load(pathList.get(0)).transform(new GlideCircleTransform(this)).into(iv_user_head_icon);
        }
    }

    public void uploadImg(File file) {
        OkGo.<UpLoadImgBean>post("https://api.example//api/asset/store")
                .params("file", file)
                .params("model", "business")
                .execute(new JsonCallback<UpLoadImgBean>() {
                    @Override
                    public void onSuccess(Response<UpLoadImgBean> response) {
                        UpLoadImgBean body = response.body();
                        // Only a reply with error code 0 moves on to the avatar change. Any other
                        // code ends the chain without a message.
                        if (body.getError_code() == 0) {
                            iconUrl = body.getData().getUrl();
                            changrIcon(iconUrl);
                        }
                    }
                });
    }

    public void changrIcon(String url) {
        OkGo.<BaseBean>post("https://api.example//api/user/avatar")
                .params("token", token)
                .params("avatar", url)
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // Fetches the profile again for any reply that reaches onSuccess, so the
                        // screen shows whatever avatar the server now holds.
                        getUserDetail();
                    }
                });
    }
}
