/*
 * Sets up app-wide behaviour once per process and reacts when the HTTP layer reports a token
 * error. A static block runs when the class loads, before onCreate, and installs the default
 * header and footer factories for every SmartRefreshLayout built later. onCreate then sets up the
 * shared HttpUtils instance and the share helper, registers a receiver for Config.TOKEN_ERROR and
 * initialises Fresco. When that broadcast arrives, the receiver shows a two-button dialog over the
 * top activity. If the user confirms, it clears stored user info and opens LoginAc with the extra
 * "type" set to "token".
 */
package com.obdemex.smt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.third.ShareUtils;
import com.obdemex.smt.ui.LoginAc;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.rallerel.library.ApplicationLib;
import com.rallerel.library.http.Config;
import com.rallerel.library.http.HttpUtils;
import com.rallerel.library.utils.ActivityUtil;

public class MyApplication extends ApplicationLib {

    static {//设置全局的Header构建器
        // Any layout that gets no header of its own asks this creator, so a change here reaches
        // every refresh list in the app.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The theme colours are applied to each layout at the moment its header is built,
                // not once for the whole app.
                layout.setPrimaryColorsId(R.color.gray, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Footers get the classic style with drawable size 20, built fresh for each layout.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Certificates go onto the single HttpUtils instance before headers are added or any other
        // setup runs.
        HttpUtils.getInstance().setCertificates(this);
        HttpUtils.getInstance().addHead("","");
        ShareUtils.getIntance().init(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Config.TOKEN_ERROR);
        // Android 13 and later accept an export flag; RECEIVER_NOT_EXPORTED stops broadcasts from
        // other apps reaching this receiver, while older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver,intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver,intentFilter);
        }
        Fresco.initialize(this);

    }

    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the token-error action is acted on; any other intent is ignored.
            if (Config.TOKEN_ERROR.equals(intent.getAction())) {
                // The dialog attaches to whichever activity is on top when the broadcast arrives,
                // so it appears over the screen the user is on.
                DialogFactory.showTwoBtnDialog(ActivityUtil.getInstance().getTopActivity(), "账号在别处登录，请重新登录", new OkOrCancleClickListener() {
                    @Override
                    public void callBack(boolean isOk) {
                        if(isOk){
                            // Stored user info is wiped before the login screen opens, so that
                            // screen starts with no saved user; the "token" extra tells it why it
                            // was opened.
                            SharePreUtils.clearUserInfo(getApplicationContext());
                            Intent intent=new Intent(ActivityUtil.getInstance().getTopActivity(),LoginAc.class);
                            intent.putExtra("type", "token");
                            ActivityUtil.getInstance().getTopActivity().startActivity(intent);
                        }
                    }
                });
            }
        }
    };
}
