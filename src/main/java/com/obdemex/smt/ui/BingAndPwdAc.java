/*
 * One screen runs several phone-and-code flows, chosen by the int type extra: forgot password (1),
 * bind phone (2), reset password (3), change phone (4) and set password after registration (5).
 * initView sets the title, any prefilled number and the stored area code, which the country picker
 * can replace. Clicks check the area tag, number and code. They then call the server (binding or
 * phone change) or pass the data on to ResetPwdAct. sendCode starts a 60-second countdown that
 * onDestroy stops, and an EventBus forget_pwd event closes the screen.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.PhoneAreaDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.kytool.TimerUtils;
import com.obdemex.smt.listen.MyTextWatcher;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class BingAndPwdAc extends BaseAct {


    /**
     * Started for result with request code 18; bindTel answers with 20 and updatePhone with
     * RESULT_OK. No tel extra is set here, so type 1 prefills nothing when launched this way.
     */
    public static void gotoAct(FragmentActivity activity, int type) {
        Intent in = new Intent(activity, BingAndPwdAc.class);
        in.putExtra("type", type);
        activity.startActivityForResult(in, 18);
    }

    @BindView(R.id.tv_bing_pwd_info)
    TextView tv_info;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tv_line_code)
    TextView tv_line_code;
    @BindView(R.id.tv_line_tel)
    TextView tv_line_tel;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_bind_tel)
    EditText et_tel;
    @BindView(R.id.tv_phone_type)
    TextView tv_phone_type;
    @BindView(R.id.btn_bind)
    TextView btn_bind;

    /**
     * Screen mode from the intent; an absent extra gives 0, which sets no title text and submits
     * like type 1.
     */
    int type;

    public int getLayoutId() {
        return R.layout.frg_bing_pwd;
    }

    @Override
    public void initView() {
        // Typing in either field turns that field's underline red and the other one gray.
        et_code.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                check(true);
            }
        });
        et_tel.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                check(false);
            }
        });
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            initOnlyTitle("忘记密码");
            tv_info.setText("您可以通过绑定的手机重置密码");
            String tel = getIntent().getStringExtra("tel");
            // Only a value that StringUtils.isNum accepts is prefilled.
            if (StringUtils.isNum(tel)) {
                et_tel.setText(tel);
            }
            btn_bind.setText("下一步");
        } else if (type == 2) {
            initOnlyTitle("绑定手机");
            tv_info.setText("为了您的账号安全,请绑定手机");
            btn_bind.setText("立即绑定");
        } else if (type == 3) {
            tv_info.setText("您可以通过绑定的手机重置密码");
            initOnlyTitle("重置密码");
            btn_bind.setText("下一步");
            String tel = SharePreUtils.getValueInfo(getContext(), "phone");
            et_tel.setText(tel);
        } else if (type == 4) {
            initOnlyTitle("更换手机号码");
            tv_info.setText("当前绑定手机号: " + SharePreUtils.getValueInfo(this, "phone"));
            btn_bind.setText("立即更换");
        } else if (type == 5) {
            tv_info.setText("注册成功 请设置您的密码");
            initOnlyTitle("设置密码");
            btn_bind.setText("下一步");
        }
        // tel_type is a stored JSON array and only its first entry is used. Its quhao is shown
        // after a plus sign and its type is kept as the view's tag, e.g. quhao 86 and type 1 show
        // +86 with tag 1.
        String str = SharePreUtils.getValueInfo(getContext(), "tel_type");
        try {
            JSONArray array = new JSONArray(str);
            tv_phone_type.setText("+" + array.getJSONObject(0).getString("quhao"));
            tv_phone_type.setTag(array.getJSONObject(0).getInt("type"));
        } catch (JSONException e) {
            e.printStackTrace();
            tv_phone_type.setTag("");
        }
    }


    void check(boolean isCode) {
        // isCode true draws the code line red and the phone line gray; false does the opposite.
        tv_line_tel.setBackgroundColor(getResources().getColor(isCode ? R.color.login_color_gay : R.color.login_color_red));
        tv_line_code.setBackgroundColor(getResources().getColor(isCode ? R.color.login_color_red : R.color.login_color_gay));
    }


    @OnClick({R.id.tv_send_code, R.id.tv_phone_type, R.id.btn_bind})
    public void click(View bt) {
        switch (bt.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_phone_type: {
                // The picker stores a String type as the tag, while initView stores an Integer;
                // every reader calls toString(), so both kinds work.
                PhoneAreaDialog pw = new PhoneAreaDialog(bt, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw.setOnClickListener(new PhoneAreaDialog.CheckItemsListern() {
                    @Override
                    public void callBack(String str, String type) {
                        pw.dismiss();
                        tv_phone_type.setText(str);
                        tv_phone_type.setTag(type);
                    }
                });
                pw.showAsDropDown(bt);
            }
            break;
            case R.id.btn_bind: {
                // Maps screen mode to submit mode: 3 sends 1, 4 sends 2, and 1, 5 or any other
                // mode send 0. Mode 2 binds directly instead.
                if (type == 2) {
                    bindTel();
                } else if (type == 3) {
                    submit(1);
                } else if (type == 4) {
                    submit(2);
                } else {
                    submit(0);
                }
            }
            break;
            default:
                break;
        }
    }

    void timer() {
        // 60-second countdown on the shared TimerUtils instance: start disables the button, run
        // shows the remaining seconds and end enables it again. Each callback checks tv_send_code
        // for null because unbind clears that field while the timer may still fire.
        TimerUtils.getIntance().setTime(60).setView(tv_send_code).setCallback(new TimerUtils.TimerCallback() {
            @Override
            public void start() {
                if (tv_send_code != null) {
                    tv_send_code.setEnabled(false);
                    tv_send_code.setText("发送成功");
                }
            }

            @Override
            public void end() {
                if (tv_send_code != null) {
                    tv_send_code.setText("获取验证码");
                    tv_send_code.setEnabled(true);
                }
            }

            @Override
            public void run(int sec) {
                if (tv_send_code != null) {
                    tv_send_code.setText("重新获取(" + sec + "s)");
                }
            }
        }).run();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared timer so its callbacks no longer touch this screen's views.
        TimerUtils.getIntance().destroy();
        super.onDestroy();
    }

    /**
     * The type parameter shadows the field and is the submit mode from click, not the screen mode.
     */
    void submit(int type) {
        String tel = et_tel.getText().toString();
        String code = et_code.getText().toString();

        if (tv_phone_type.getTag() == null || TextUtils.isEmpty(tv_phone_type.getTag().toString())) {
            toast(getString(R.string.tel_type_error_tel_develop));
            return;
        }
        if (!StringUtils.isNum(tel)) {
            toast("电话号码错误", ToastStatue.warning);
            return;
        }
        if (StringUtils.isEmpty(code)) {
            toast("验证码不能为空", ToastStatue.warning);
            return;
        }

        if (tv_phone_type.getTag() == null || TextUtils.isEmpty(tv_phone_type.getTag().toString())) {
            toast(getString(R.string.tel_type_error_tel_develop));
            return;
        }
        // Submit mode 2 (change phone) updates the number on the server. Every other mode hands
        // number, code, mode and area tag to ResetPwdAct.
        if (type == 2) {
            updatePhone(tel, code);
        } else {
            ResetPwdAct.gotoAct(getActivity(), tel, code, type, tv_phone_type.getTag().toString());
        }

    }

    void sendCode() {
        String tel = et_tel.getText().toString();

        if (tv_phone_type.getTag() == null || TextUtils.isEmpty(tv_phone_type.getTag().toString())) {
            toast(getString(R.string.tel_type_error_tel_develop));
            return;
        }

        if (!StringUtils.isNum(tel)) {
            toast("电话号码错误", ToastStatue.warning);
            return;
        }
        // The countdown starts before the request is made, so the button stays locked for 60
        // seconds whether or not the code is sent.
        timer();

        HttpHelp.sendCode(tel, tv_phone_type.getTag().toString(), new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                toast(StringUtils.getDefaultMsg(msg, "发送成功"));
            }
        });

    }

    void bindTel() {
        HashMap<String, Object> map = new HashMap<>();
        String code = et_code.getText().toString();
        String tel = et_tel.getText().toString();
        if (tv_phone_type.getTag() == null || TextUtils.isEmpty(tv_phone_type.getTag().toString())) {
            toast(getString(R.string.tel_type_error_tel_develop));
            return;
        }
        if (!StringUtils.isNum(tel)) {
            toast("请输入正确的手机号", ToastStatue.warning);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("验证码不能为空", ToastStatue.warning);
            return;
        }
        map.put("code", code);
        // Besides number, code and area tag, the request carries the user id and login password
        // read from preferences.
        map.put("id", SharePreUtils.getUserId(getContext()));
        map.put("password", SharePreUtils.getValueInfo(getContext(), "login_pwd"));
        map.put("phone", tel);
        map.put("phoneType", tv_phone_type.getTag().toString());
        HttpHelp.bindPhone(map, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // Replaces the stored user info with the response data, then returns result code
                // 20 to the caller.
                SharePreUtils.putUserInfo(getContext(), data);
                toast("绑定成功");
                setResult(20);
                finish();
            }
        });
    }

    void updatePhone(String tel, String code) {
        HttpHelp.updatePhone(tel, code, tv_phone_type.getTag().toString(), new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                toast("绑定成功");
                // Saves the new number locally; mode 3 prefills from it and mode 4 shows it.
                SharePreUtils.putValueInfo(getContext(), "phone", tel);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType eventBusType) {
        // Closes this screen when a forget_pwd event arrives.
        if (eventBusType == EventBusType.forget_pwd) {
            finish();
        }
    }


}
