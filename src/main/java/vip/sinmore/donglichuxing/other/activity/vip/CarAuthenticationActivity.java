/*
 * Collects seven photos for driver certification, uploads each one as soon as it is picked, and
 * then submits the returned URLs as one form. A tap on an image slot stores a slot number in type,
 * and a bottom dialog offers camera or gallery. onActivityResult reads type to choose which
 * ImageView to fill and which slot to upload. uploadImg keeps its own copy of the slot number, so
 * each URL lands in the matching field. conmit sends the form only once the required URLs are
 * present.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
import vip.sinmore.donglichuxing.other.dialog.ChoosePhotoDialog;
import vip.sinmore.donglichuxing.other.network.JsonCallback;

/**
 * 车主认证
 */

public class CarAuthenticationActivity extends BaseeActivity implements View.OnClickListener {
    private TextView tv_confirm_submit, tv_right;
    private ImageView iv_car_front, iv_idcard, iv_idcard_a, iv_idcard_b, iv_driving_license, iv_driver_license, iv_bank_card;
    /**
     * The two request codes let onActivityResult tell a camera result, which carries one path
     * string, from a gallery result, which carries a path list.
     */
    private final int REQUEST_CAMERA_CODE = 101;
    private final int REQUEST_LIST_CODE = 102;
    /**
     * Slot chosen by the last tap: 1 iv_car_front, 2 iv_idcard, 3 iv_idcard_a, 4 iv_idcard_b, 5
     * iv_driving_license, 6 iv_driver_license, 7 iv_bank_card. It stays 0 until a slot is tapped,
     * and with 0 a picker result matches no case and is ignored.
     */
    private int type;
    /**
     * Each URL field stays null until the upload for its slot returns error_code 0, and only
     * uploadImg's callback writes it.
     */
    private String car_pic;//车辆正前照
    private String idcard_pic;//手持身份证照
    private String front_pic;//身份证正面照
    private String back_pic;//身份证反面照
    private String driving_pic;//行驶证照
    private String license_pic;//驾照
    private String bank_card;//银行卡


    @Override
    protected int initLayout() {
        return R.layout.activity_car_authentication_img;
    }

    @Override
    protected void initView() {
        setTitle("成为车主");
        setRight("上一步");
        // The picker framework is set up here, before any slot can be tapped, so the picker
        // screens have an image loader when they open.
        initImagePicker();
        tv_confirm_submit = (TextView) findViewById(R.id.tv_confirm_submit);
        iv_car_front = (ImageView) findViewById(R.id.iv_car_front);
        iv_idcard = (ImageView) findViewById(R.id.iv_idcard);
        iv_idcard_a = (ImageView) findViewById(R.id.iv_idcard_a);
        iv_idcard_b = (ImageView) findViewById(R.id.iv_idcard_b);
        iv_driving_license = (ImageView) findViewById(R.id.iv_driving_license);
        iv_driver_license = (ImageView) findViewById(R.id.iv_driver_license);
        iv_bank_card = (ImageView) findViewById(R.id.iv_bank_card);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * ISNav is a shared singleton. The loader given here uses Glide to draw image paths inside the
     * picker screens, and it is set again each time this screen is built.
     */
    private void initImagePicker() {
//初始化框架
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    @Override
    protected void initData() {
        tv_right.setOnClickListener(this);
        iv_car_front.setOnClickListener(this);
        iv_idcard.setOnClickListener(this);
        iv_idcard_a.setOnClickListener(this);
        iv_idcard_b.setOnClickListener(this);
        iv_driving_license.setOnClickListener(this);
        iv_driver_license.setOnClickListener(this);
        tv_confirm_submit.setOnClickListener(this);
        iv_bank_card.setOnClickListener(this);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every slot case sets type before choosePhoto, because the picker result comes back later
        // through onActivityResult with no slot information of its own. The right title button
        // only closes this screen and returns to the previous one.
        switch (view.getId()) {
            case R.id.iv_car_front:
                type = 1;
                choosePhoto();
                break;
            case R.id.iv_idcard:
                type = 2;
                choosePhoto();
                break;
            case R.id.iv_idcard_a:
                type = 3;
                choosePhoto();
                break;
            case R.id.iv_idcard_b:
                type = 4;
                choosePhoto();
                break;
            case R.id.iv_driving_license:
                type = 5;
                choosePhoto();
                break;
            case R.id.iv_driver_license:
                type = 6;
                choosePhoto();
                break;
            case R.id.iv_bank_card:
                type = 7;
                choosePhoto();
                break;
            case R.id.tv_confirm_submit:
                conmit();
                break;
            case R.id.tv_right:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches start the upload and show the preview at once. If the upload fails, the
        // picture still shows but the slot's URL keeps its old value, so conmit will still ask for
        // it.
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // 选择返回图片
            String path = data.getStringExtra("result");
            switch (type) {
                case 1:
                    uploadImg(new File(path), type);
                    Glide.with(mContext).load(path).into(iv_car_front);
                    break;
                case 2:
                    uploadImg(new File(path), type);
                    Glide.with(mContext).load(path).into(iv_idcard);
                    break;
                case 3:
                    uploadImg(new File(path), type);
                    Glide.with(mContext).load(path).into(iv_idcard_a);
                    break;
                case 4:
                    uploadImg(new File(path), type);
                    Glide.with(mContext).load(path).into(iv_idcard_b);
                    break;
                case 5:
                    uploadImg(new File(path), type);
                    Glide.with(mContext).load(path).into(iv_driving_license);
                    break;
                case 6:
                    uploadImg(new File(path), type);
                    Glide.with(mContext).load(path).into(iv_driver_license);
                    break;
                case 7:
                    uploadImg(new File(path), type);
                    Glide.with(mContext).load(path).into(iv_bank_card);
                    break;
            }
        } else if (requestCode == REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The gallery is set to single selection with at most one image, so only the first
            // path of the list is used.
            List<String> pathList = data.getStringArrayListExtra("result");
            switch (type) {
                case 1:
                    uploadImg(new File(pathList.get(0)), type);
                    Glide.with(mContext).load(pathList.get(0)).into(iv_car_front);
                    break;
                case 2:
                    uploadImg(new File(pathList.get(0)), type);
                    Glide.with(mContext).load(pathList.get(0)).into(iv_idcard);
                    break;
                case 3:
                    uploadImg(new File(pathList.get(0)), type);
                    Glide.with(mContext).load(pathList.get(0)).into(iv_idcard_a);
                    break;
                case 4:
                    uploadImg(new File(pathList.get(0)), type);
                    Glide.with(mContext).load(pathList.get(0)).into(iv_idcard_b);
                    break;
                case 5:
                    uploadImg(new File(pathList.get(0)), type);
                    Glide.with(mContext).load(pathList.get(0)).into(iv_driving_license);
                    break;
                case 6:
                    uploadImg(new File(pathList.get(0)), type);
                    Glide.with(mContext).load(pathList.get(0)).into(iv_driver_license);
                    break;
                case 7:
                    uploadImg(new File(pathList.get(0)), type);
                    Glide.with(mContext).load(pathList.get(0)).into(iv_bank_card);
                    break;
            }
        }
    }

    public void choosePhoto() {
        // Tapping outside closes the dialog without picking, and type keeps the slot just tapped.
        // Each option starts its picker screen first and then dismisses the dialog.
        final ChoosePhotoDialog dialog = new ChoosePhotoDialog(this, R.style.MyDialog);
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

    // 拍照
    public void takePhoto() {
        // Camera shots are cropped before they return, while gallery picks are not.
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(true) // 裁剪
                .cropSize(1, 1, 200, 200)
                .build();
        ISNav.getInstance().toCameraActivity(this, config, REQUEST_CAMERA_CODE);
    }

    //选照片
    public void getPhoto() {
        // Each pick starts without earlier selections, so one slot's choice does not carry over to
        // the next slot.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.GRAY)
                // “确定”按钮文字颜色
                .btnTextColor(Color.BLUE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 是否需要裁剪
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(1)
                .build();

        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    //上传图片
    public void uploadImg(final File file, final int type) {
        // Multipart POST with the file and model=business, and the server's reply carries the
        // stored URL in data.url. The type parameter is final and captured by the callback, so a
        // later tap on another slot cannot redirect this result. If two uploads for one slot
        // overlap, the reply that arrives last sets the field. A nonzero error_code leaves the
        // field unchanged, and this callback shows no message.
        PostRequest request = OkGo.<UpLoadImgBean>post("https://api.example//api/asset/store")
                .params("file", file)
                .params("model", "business");
        request.execute(new JsonCallback<UpLoadImgBean>() {

            @Override
            public void onSuccess(Response<UpLoadImgBean> response) {
                UpLoadImgBean body = response.body();
                if (body.getError_code() == 0) {
                    switch (type) {
                        case 1:
                            car_pic = body.getData().getUrl();
                            break;
                        case 2:
                            idcard_pic = body.getData().getUrl();
                            break;
                        case 3:
                            front_pic = body.getData().getUrl();
                            break;
                        case 4:
                            back_pic = body.getData().getUrl();
                            break;
                        case 5:
                            driving_pic = body.getData().getUrl();
                            break;
                        case 6:
                            license_pic = body.getData().getUrl();
                            break;
                        case 7:
                            bank_card = body.getData().getUrl();
                            break;
                    }
                }
            }

        });
    }

    /**
     * Checks run in a fixed order and report only the first empty slot. driving_pic is not checked
     * and, when missing, is left out of the form.
     */
    public void conmit() {
        //图片有无上传
        if (TextUtils.isEmpty(car_pic)) {
            makeText("请上传车辆正前照");
        } else if (TextUtils.isEmpty(idcard_pic)) {
            makeText("请上传手持身份证");
        } else if (TextUtils.isEmpty(front_pic)) {
            makeText("请上传身份证正面照");
        } else if (TextUtils.isEmpty(back_pic)) {
            makeText("请上传身份证反面照");
        } else if (TextUtils.isEmpty(license_pic)) {
            makeText("请上传驾照");
        } else if (TextUtils.isEmpty(bank_card)) {
            makeText("请上传银行卡");
        } else {
            // The token comes from the base activity and identifies the user. All seven URLs are
            // sent as they stand at this moment.
            PostRequest request = OkGo.<BaseBean>post("https://api.example//api/driver/pic").params("token", token).params("car_pic", car_pic).params("idcard_pic", idcard_pic).params("front_pic", front_pic)
                    .params("back_pic", back_pic).params("driving_pic", driving_pic).params("license_pic", license_pic).params("bank_card", bank_card);
            request.execute(new JsonCallback<BaseBean>() {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    BaseBean body = response.body();

                    // On success the confirmation screen opens and this one finishes, so back does
                    // not return to the filled form. Error codes not handled here produce no
                    // message.
                    if (body.getError_code() == 0) {
                        startActivity(new Intent(mContext, CarAuthenticationSuccessActivity.class));
                        finish();
                    } else if (body.getError_code() == 4303) {
                        makeText("用户未未完成上一步操作");
                    } else if (body.getError_code() == 4301) {
                        makeText("用户已审核通过,或正在审核");
                    } else if (body.getError_code() == 4302) {
                        makeText("用户审核保存失败");
                    }
                }
        /**
         *errcode=4303 未完成验证第一步
         * 4301 用户已审核不可再操作
         * 4302 用户提交审核失败记录保存失败
         */

            });
        }
    }
}
