/*
 * Publishes a post in a category chosen by the launching intent, and sets the title, radio labels
 * and price field to match. The submit button checks the title. post then maps the category and
 * the checked radio button to a type code and sends the whole form in one request. A success
 * closes the screen; a failure shows the server's message.
 */
package vip.sinmore.donglichuxing.other.activity.vip;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.other.base.BaseeActivity;
import vip.sinmore.donglichuxing.other.bean.BaseBean;
import vip.sinmore.donglichuxing.other.network.JsonCallback;

/**
 * 发布帖子：category_id 1 市场信息（新车 type 1 / 二手车 type 2，价格万元），2 货运信息（找车主 type 3 / 找货主 type 4）
 */
public class PostActivity extends BaseeActivity {
    private EditText et_title, et_price, et_address, et_content, et_contact, et_tel;
    private RadioGroup rg_post_type;
    private TextView tv_submit;
    private String category_id;

    @Override
    protected int initLayout() {
        return R.layout.activity_post;
    }

    @Override
    protected void initView() {
        // If the extra is absent, category_id stays null: the else branch below picks freight
        // mode, and null is sent as the category.
        category_id = getIntent().getStringExtra("category_id ");
        et_title = (EditText) findViewById(R.id.et_title);
        et_price = (EditText) findViewById(R.id.et_price);
        et_address = (EditText) findViewById(R.id.et_address);
        et_content = (EditText) findViewById(R.id.et_content);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_tel = (EditText) findViewById(R.id.et_tel);
        rg_post_type = (RadioGroup) findViewById(R.id.rg_post_type);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        RadioButton rb_type_a = (RadioButton) findViewById(R.id.rb_type_a);
        RadioButton rb_type_b = (RadioButton) findViewById(R.id.rb_type_b);
        // Only the exact string "1" selects market mode; any other value, null included, gets the
        // freight wording.
        if ("1".equals(category_id)) {
            setTitle("发布市场信息");
            rb_type_a.setText("新车");
            rb_type_b.setText("二手车");
        } else {
            setTitle("发布货运信息");
            rb_type_a.setText("找车主");
            rb_type_b.setText("找货主");
            // The price field is only hidden, and post still sends et_price's text for every
            // category.
            et_price.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is the only required field; trim makes a whitespace-only title count
                // as empty.
                String title = et_title.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    makeText("请输入标题");
                } else {
                    post(title);
                }
            }
        });
    }

    @Override
    protected void back() {
        finish();
    }

    public void post(String title) {
        // Any state other than rb_type_b being checked, including no selection (-1), counts as the
        // first option.
        boolean typeB = rg_post_type.getCheckedRadioButtonId() == R.id.rb_type_b;
        // Example: category "1" with rb_type_b checked gives "2"; category "2" with rb_type_a
        // checked gives "3".
        String type = "1".equals(category_id) ? (typeB ? "2" : "1") : (typeB ? "4" : "3");
        // token comes from BaseeActivity and is an empty string when none is stored.
        OkGo.<BaseBean>post("https://api.example//api/post/store")
                .params("token", token)
                .params("category_id", category_id)
                .params("type", type)
                .params("title", title)
                .params("price", et_price.getText().toString().trim())
                .params("address", et_address.getText().toString().trim())
                .params("content", et_content.getText().toString().trim())
                .params("contact", et_contact.getText().toString().trim())
                .params("tel", et_tel.getText().toString().trim())
                .execute(new JsonCallback<BaseBean>() {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean body = response.body();
                        // On a non-zero code the screen stays open with its input kept, so the
                        // user can submit again.
                        if (body.getError_code() == 0) {
                            makeText("发布成功");
                            finish();
                        } else {
                            makeText(body.getError_msg());
                        }
                    }
                });
    }
}
