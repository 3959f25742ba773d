/*
 * Shows the signed-in user's profile and lets each field be edited, then sends the edited values
 * back to the server. initView fetches the profile through getService, and setViewInfo copies the
 * JSON fields into the text views. From then on those text views are the working copy: the edit
 * dialog, the date picker and the address result write into them, and submit reads them back.
 * Tapping the head image opens an album with request code 110, onActivityResult hands the first
 * chosen path to upload, and the uploaded value is kept in headImg for submit. A successful save
 * posts an update event and closes the screen.
 */
package com.obdemex.smt.ui.my;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obdemex.smt.R;
import com.obdemex.smt.dialog.UserInfoEditDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.AppStringTools;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.lib.lib_ui.factory.DialogFactory;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.DateUtils;
import com.rallerel.library.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserInfoAc extends BaseAct {

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    @BindView(R.id.tv_user_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_user_name)
    TextView tv_name;

    @BindView(R.id.tv_user_sex)
    TextView tv_sex;

    @BindView(R.id.tv_user_birthday)
    TextView tv_birthday;

    @BindView(R.id.tv_user_address)
    TextView tv_address;

    @BindView(R.id.tv_hava_glasses)
    TextView tv_glasses;

    @BindView(R.id.tv_is_amblyopia)
    TextView tv_amblyopia;

    /**
     * Server value for the head image from the last successful upload on this screen; null until
     * an upload returns a non-empty value.
     */
    String headImg;

    /**
     * Second value the edit dialog passes back when the amblyopia row is edited; it is only stored
     * here.
     */
    String amblyopiaIds;

    @Override
    public int getLayoutId() {
        return R.layout.ac_user_info;
    }

    @Override
    public void initView() {
        initOnlyTitle("编辑个人资料");
        getService();
    }

    @Override
    public void getService() {
        super.getService();

        // A success hands the raw data string to setViewInfo. A failure runs the base fail
        // handling and then loadErrorView.
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                setViewInfo(data);
            }

            @Override
            public void fail(String msg) {
                super.fail(msg);
                loadErrorView();
            }
        });
    }

    void setViewInfo(String data) {

        // The request can finish after unbind has set these views to null, so a late response is
        // dropped instead of throwing.
        if (tv_nickname == null) {
            return;
        }

        if (tv_name == null) {
            return;
        }
        tv_nickname.setText(StringUtils.getJsonString(data, "userNick"));
        tv_name.setText(StringUtils.getJsonString(data, "name"));

        // The server's sex id becomes display text here, and submit turns it back with
        // getUserSexId, so the two mappings must stay inverse.
        tv_sex.setText(AppStringTools.getUserSex(StringUtils.getJsonString(data, "sex")));
        tv_birthday.setText(StringUtils.getJsonString(data, "birthday"));

        tv_address.setText(StringUtils.getJsonString(data, "shArea") + " " + StringUtils.getJsonString(data, "shAddress"));

        // Only "1" shows "是"; any other value shows "否", which submit sends back as "2".
        tv_glasses.setText("1".equals(StringUtils.getJsonString(data, "isGrass")) ? "是" : "否");

        tv_amblyopia.setText(StringUtils.getJsonString(data, "sls"));

        ImageLoadUtil.loadRoundImageView(StringUtils.getJsonString(data, "headImg"), iv_head);
    }


    @OnClick({R.id.rl_amblyopia, R.id.rl_nickname, R.id.rl_name, R.id.rl_sex, R.id.rl_birthday, R.id.rl_address, R.id.rl_glasses, R.id.iv_head, R.id.btn_info_save})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.rl_address:
                //地址管理
                AddressManageAc.gotoAct(this, "");
                break;

            case R.id.rl_amblyopia:
                //是否弱视
                showEditDialog(tv_amblyopia, "弱视情况(可多选)");
                break;

            case R.id.rl_nickname:
                //昵称
                showEditDialog(tv_nickname, "昵称修改");
                break;

            case R.id.rl_name:
                //姓名
                showEditDialog(tv_name, "姓名修改");
                break;
            case R.id.rl_sex:
                showEditDialog(tv_sex, "性别修改");
                break;
            case R.id.rl_birthday:
                // Birthday skips the edit dialog; the picker writes the date and the age straight
                // into the view.
                DialogFactory.checkTimeDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Age is the current year minus the picked year, with no month or day
                        // check. Picking a year 30 before the current one appends "(30周岁)", which
                        // submit strips by cutting at the first "(".
                        tv_birthday.setText(StringUtils.getTimes(year, month, dayOfMonth) + "(" + (StringUtils.parseInt(DateUtils.getCurrYear()) - year) + "周岁)");
                    }
                });
                break;
            case R.id.rl_glasses:
                showEditDialog(tv_glasses, "是否戴镜");
                break;

            case R.id.btn_info_save:
                submit();
                break;
            case R.id.iv_head:
                // Single-choice album; the 110 here must match the check in onActivityResult.
                EasyPhotos.createAlbum(this, false).start(110);
                break;

        }
    }

    void showEditDialog(TextView textView, String title) {

        // Type tells the dialog which editor to show: 1 sex, 2 glasses, 3 amblyopia, 4 birthday,
        // and 0 for any other view, such as nickname and name.
        int type = 0;

        if (textView == tv_sex) {
            type = 1;
        } else if (textView == tv_glasses) {
            type = 2;
        } else if (textView == tv_amblyopia) {
            type = 3;
        } else if (textView == tv_birthday) {
            type = 4;
        }

        // The current display text is the dialog's starting value, and the callback writes the
        // chosen value back into the same view, so repeated edits build on each other.
        UserInfoEditDialog.create(title, textView.getText().toString(), type)
                .setListern(new UserInfoEditDialog.CallBack() {
                    @Override
                    public void callBack(String value, String shopId) {
                        textView.setText(value);
                        if (textView == tv_amblyopia) {
                            amblyopiaIds = shopId;
                        }
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Every value is read back from the displayed text, so what the user sees is what is sent,
     * less the age the birthday shows after its date.
     * headImg is left out of the request unless an upload in this screen returned a value.
     */
    void submit() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("userNick", tv_nickname.getText().toString());
        map.put("name", tv_name.getText().toString());

        if (!TextUtils.isEmpty(headImg)) {
            map.put("headImg", headImg);
        }

        //男女id
        map.put("sex", AppStringTools.getUserSexId(tv_sex.getText().toString()));

        // Everything from the first "(" on is dropped, so "date(30周岁)" sends only the date; text
        // without "(" is sent whole.
        map.put("birthday", tv_birthday.getText().toString().split("\\(")[0]);

        // Any text other than "是" sends "2", which matches setViewInfo showing only "1" as "是".
        map.put("isGrass", "是".equals(tv_glasses.getText().toString()) ? "1" : "2");

        map.put("sls", tv_amblyopia.getText().toString());

        HttpHelp.updateUserInfo(map, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // Subscribers to update_user_info are told before the screen closes, and the
                // server's message is shown as a toast.
                EventBus.getDefault().post(EventBusType.update_user_info);
                toast(msg);
                finish();
            }
        });
    }

    void upload(String path) {
        // The loading dialog is dismissed on both success and failure.
        DialogFactory.loadDialog(this, "上传中...");
        HttpHelp.upload(new File(path), new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {

                DialogFactory.dismiss();

                // An empty value here is treated as a failed upload even though the request itself
                // succeeded.
                headImg = StringUtils.getJsonString(data, "no_use");

                if (!TextUtils.isEmpty(headImg)) {
                    // A non-empty value is also saved to shared preferences under "headImg" and
                    // shown at once, before the profile is saved.
                    SharePreUtils.putValueInfo(getContext(), "headImg", headImg);
                    ImageLoadUtil.loadRoundImageView(headImg, iv_head);
                } else {
                    toast("图片上传失败", ToastStatue.error);
                }


            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                DialogFactory.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted album result is used, and only its first photo is uploaded.
        if (requestCode == 110 && resultCode == RESULT_OK) {

            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            if (resultPhotos != null) {
                upload(resultPhotos.get(0).path);
            }
        } else if (requestCode == 18 && resultCode == 18) {

            //收货地址
            tv_address.setText(data.getStringExtra("addres"));
        }
    }
}
