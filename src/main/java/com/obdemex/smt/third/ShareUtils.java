/*
 * Shares content through three channels: the system chooser, QQ and WeChat. getIntance() hands out
 * one lazily created instance. showShare fetches invitation text from the server and passes title,
 * message and link to ShareDialogActivity. showShareQQ and showShareWX take an already prepared
 * title, description and target link and build the request each SDK expects.
 */
package com.obdemex.smt.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.obdemex.smt.dialog.ShareDialogActivity;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.AppConfig;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.R;
import com.obdemex.smt.wxapi.WXUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareUtils {
    static ShareUtils shareUtils;
    static String LOCATION_PATH = Environment.getExternalStorageDirectory().getPath() + "/share/";

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static ShareUtils getIntance() {
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        return shareUtils;
    }

    public void init(Application app) {
    }

    /**
     * Only content is sent, as plain text; title labels the chooser and is not part of the shared
     * text.
     */
    public void showShareSystem(FragmentActivity activity, String title, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * The app's share grid (ShareDialogActivity: QQ, QQ空间, 微信, 朋友圈) with the app's invitation
     * (agreement "11"), the one share text the server gives, as InviteAc shares it.
     */
    public void showShare(Context context) {
        // Asynchronous: the dialog opens only from onSuccess. Its title and msg come from the
        // response's title and content keys. The url is the property value plus the user's id,
        // e.g. property P and user id 42 give P?uid=42.
        HttpHelp.agreement("11", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                context.startActivity(new Intent(context, ShareDialogActivity.class)
                        .putExtra("title", StringUtils.getJsonString(data, "title"))
                        .putExtra("msg", StringUtils.getJsonString(data, "content"))
                        .putExtra("url", StringUtils.getJsonString(data, "property") + "?uid=" + SharePreUtils.getUserId(context)));
            }
        });
    }

    /**
     * Listener handed to shareToQQ; every callback body is empty, so the share outcome is not
     * acted on here.
     */
    class lister implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int i) {
        }
    }

    public void showShareQQ(Context context, String title, String desc, String targetURL) {
        Tencent.setIsPermissionGranted(true);
        //你从腾讯开放平台上面得到的id和依赖库包名
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext(), "com.obdemex.smt.fileprovider");
        //自定义bundle
        Bundle bundle = new Bundle();
        // req_type 1 together with title, summary, targetUrl, imageUrl and appName describes a
        // link share.
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", desc);
        bundle.putString("targetUrl", targetURL);
        bundle.putString("imageUrl", "https://cdn.example/20220713141135611.png");
        bundle.putString("appName", "弱视训练系统");
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        mTencent.shareToQQ((Activity) context, bundle, new lister());
    }

    public void showShareWX(Context activity, String title, String desc, String targetURL, int type) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, AppConfig.WX_APP_ID, false);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetURL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // The thumbnail is always the app's share mipmap, decoded and turned into bytes for
        // thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share);
        msg.thumbData = WXUtil.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time keeps the transaction string distinct between calls.
        req.transaction = "share_" + System.currentTimeMillis();
        req.message = msg;
        // type becomes the scene, so the caller picks the destination with a SendMessageToWX.Req
        // scene constant such as WXSceneSession or WXSceneTimeline.
        req.scene = type;

        req.userOpenId = "YOUR_WX_APP_ID";
        iwxapi.sendReq(req);
    }

}
