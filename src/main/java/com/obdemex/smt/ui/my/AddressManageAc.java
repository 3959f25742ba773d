/*
 * Edits the user's delivery address. The form is filled from the profile's receiving-address
 * fields, the area comes from a picker dialog, and name and phone can be taken from a picked
 * contact. The form is then checked, posted to the server, and sent back to the caller as a
 * result. The sex field is shared by the radio group listener, the profile load and save. gotoAct
 * starts the screen with request code 18. On a successful save the screen returns the area and
 * street joined into one string, with empty ids, and finishes.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.AddressManageDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.listen.AddressManageCallback;
import com.obdemex.smt.listen.MyTextWatcher;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.IntentUtils;
import com.rallerel.library.utils.StringUtils;

import java.util.HashMap;

public class AddressManageAc extends BaseAct {
    @BindView(R.id.et_user_name)
    EditText et_name;
    @BindView(R.id.et_user_tel)
    EditText et_tel;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    /**
     * 1 means the boy button, 2 the girl button; it starts at 2 to match a girl selection before
     * the profile loads.
     */
    int sex=2;


    @Override
    public int getLayoutId() {
        return R.layout.ac_address_manage;
    }

    public static void gotoAct(FragmentActivity activity, String data) {
        Intent intent = new Intent(activity, AddressManageAc.class);
        intent.putExtra("data", data);
        // The caller receives the screen's result under request code 18.
        activity.startActivityForResult(intent, 18);
    }

    @Override
    public void initView() {
        initOnlyTitle("修改收货地址");
        RadioGroup group=findViewId(R.id.rgp_sex);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves sex unchanged.
                if (i==R.id.rb_sex_girl){
                    sex=2;
                }else if (i==R.id.rb_sex_boy){
                    sex=1;
                }
            }
        });
        et_name.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the name has text; INVISIBLE keeps its layout
                // space.
                iv_del.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        getUserAddress();
    }

    void getUserAddress() {
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String js) {
                et_name.setText(StringUtils.getJsonString(js, "shName"));
                et_tel.setText(StringUtils.getJsonString(js, "shPhone"));
                tv_city.setText(StringUtils.getJsonString(js, "shArea"));
                et_address.setText(StringUtils.getJsonString(js, "shAddress"));
                // sex takes the parsed value as is, and any value other than 1 selects the girl
                // button; checking a button fires the group listener, which rewrites sex to 1 or
                // 2.
                sex=StringUtils.parseInt(StringUtils.getJsonString(js, "shSex"));
                RadioButton button=findViewId(sex == 1?R.id.rb_sex_boy:R.id.rb_sex_girl);
                button.setChecked(true);
            }

            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
        });
    }

    @OnClick({R.id.btn_save, R.id.tv_city, R.id.iv_del, R.id.tv_get_book})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.iv_del:
                et_name.setText("");
                iv_del.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_city:
                // Only the address text from the dialog is kept; the province, city and area ids
                // are dropped, which is why save returns empty ids.
                AddressManageDialog.show(this, new AddressManageCallback() {
                    @Override
                    public void callback(String provinceId, String cityId, String areaId, String address) {
                        tv_city.setText(address);
                    }
                });
                break;
            case R.id.tv_get_book:
                // A picked contact comes back in onActivityResult under request code 0x0102.
                IntentUtils.openBook(this);
                break;
            default:
                break;
        }
    }

    void save() {
        String name = et_name.getText().toString();
        String address = et_address.getText().toString();
        String tel = et_tel.getText().toString();
        String city=tv_city.getText().toString();
        // The checks run in order (name, phone, then street and area together), and the first
        // empty one shows a warning and stops before any request.
        if (TextUtils.isEmpty(name)) {
            toast("收货人姓名不能为空", ToastStatue.warning);
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            toast("收货人电话不能为空", ToastStatue.warning);
            return;
        }
        if (TextUtils.isEmpty(address)||TextUtils.isEmpty(city)) {
            toast("收货人地址不能为空", ToastStatue.warning);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("sex", sex);
        map.put("phone", tel);
        map.put("area", city);
        map.put("address", address);
        HttpHelp.addReceivingAddress(map, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String js) {
                Intent intent = new Intent();
                // The extra key is spelled "addres", and area and street are joined with no
                // separator, e.g. "AreaX" + "Road 5" gives "AreaXRoad 5".
                intent.putExtra("addres", city + address);
                intent.putExtra("provinceId", "");
                intent.putExtra("cityId", "");
                intent.putExtra("areaId", "");
                // 18 is passed here as the result code, not as a request code.
                setResult(18, intent);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data null check guards the getData call; info[0] goes to the phone and info[1] to
        // the name, and getDefaultMsg falls back to an empty string.
        if (requestCode == 0x0102 && resultCode == RESULT_OK && data != null) {
            String[] info = IntentUtils.getBookInfo(this, data.getData());
            et_tel.setText(StringUtils.getDefaultMsg(info[0], ""));
            et_name.setText(StringUtils.getDefaultMsg(info[1], ""));
        }
    }
}
