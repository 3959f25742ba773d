/*
 * Shows how many friends the user has invited and lets them send an invitation. On start it
 * requests the invitation page and reads its invitationUserList JSON array. It writes the count
 * into a highlighted headline and fills a five-column grid with each invitee's name and head
 * image. The invite button fetches share text and a base address from the server, appends the
 * user's id and opens ShareDialogActivity. The poster and QR-code labels open MyWebAc instead.
 */
package com.obdemex.smt.ui.home.invite;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.ShareDialogActivity;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.my.MyWebAc;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class InviteAc extends BaseAct {

    @BindView(R.id.tv_friend_num)
    TextView tv_friend_num;
    @BindView(R.id.rcv_user)
    RecyclerView rcv_user;

    /**
     * Sets the title and starts the request at once, so the headline and grid stay at their layout
     * defaults until the response arrives.
     */
    @Override
    public void initView() {
        initOnlyTitle("邀请好友 领红包");
        getInfo();
    }

    /**
     * The poster and QR-code entries open the same web screen and differ only in the number passed
     * to it.
     */
    @OnClick({R.id.btn_now_invite, R.id.tv_poster, R.id.tv_qr_code})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.btn_now_invite) {
            share();
        } else if (id == R.id.tv_poster) {
            MyWebAc.gotoAct(getActivity(), 3);
        } else if (id == R.id.tv_qr_code) {
            MyWebAc.gotoAct(getActivity(), 4);
        }
    }

    void getInfo() {
        // Only the success callback is overridden. A missing or empty invitationUserList key is
        // shown as zero invitees.
        HttpHelp.getInvitationPage(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String response) {
                String invitationUserList = StringUtils.getJsonString(response, "invitationUserList");
                if (TextUtils.isEmpty(invitationUserList)) {
                    showUserNum(0, null);
                } else {
                    // A list that is not valid JSON is also shown as zero instead of throwing out
                    // of the callback.
                    try {
                        JSONArray array = new JSONArray(invitationUserList);
                        showUserNum(array.length(), array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showUserNum(0, null);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the whole invitee display from size and array. For example, seven invitees give a
     * headline counting 7, a visible icon and a grid of two rows (5 + 2).
     */
    void showUserNum(int size, JSONArray array) {
        // The count sits inside a font tag so that Html.fromHtml renders it in the highlight
        // colour.
        String msg = "已邀请<font color='#FE4D93'>" + size + "</font> 人快去邀请好友吧";
        tv_friend_num.setText(Html.fromHtml(msg));
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when the
        // count changes.
        findViewId(R.id.iv_user_icom).setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);

        List<String> strings = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Each element is turned back into a JSON string, and bindView parses it
                    // again. An element that is not an object is skipped, although the headline
                    // still counts it.
                    strings.add(array.getJSONObject(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A new layout manager and adapter are set on every call, which replaces any grid from an
        // earlier call.
        rcv_user.setLayoutManager(new GridLayoutManager(this, 5));
        rcv_user.setAdapter(new BaseRecyclerAdapter(this, strings) {
            @Override
            public int getViewId() {
                return R.layout.rcv_invite_user;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, Object obj) {
                // The cast holds because the adapter was given only the String list built above.
                String str = (String) obj;
                RoundedImageView im = holder.getView(R.id.iv_head);
                holder.setViewValue(R.id.tv_user_name, StringUtils.getJsonString(str, "userName"));
                ImageLoadUtil.loadRoundImageView(StringUtils.getJsonString(str, "headImg"), im);
            }
        });
    }


    /**
     * Share content is fetched fresh on every tap. The dialog opens only after the server answers.
     */
    void share() {
        HttpHelp.agreement("11", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String response) {
                // If property is P and the stored user id is 42, the shared address becomes
                // P?uid=42.
                String url = StringUtils.getJsonString(response, "property") + "?uid=" + SharePreUtils.getUserId(InviteAc.this.getContext());
                Intent intent = new Intent(InviteAc.this.getContext(), ShareDialogActivity.class);
                intent.putExtra("title", StringUtils.getJsonString(response, "title"));
                intent.putExtra("msg", StringUtils.getJsonString(response, "content"));
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_invite;
    }

}
