/*
 * Hosts three fragments (home, training, my) in a ViewPager kept in step with a bottom navigation
 * bar, all switching going through changTab. initView builds the pager, wires the bar, and unless
 * told otherwise fetches startup dialog data from the server. That reply chains dialogs: an
 * optional notice, then a dialog chosen by its type, which can lead to a prize claim and a
 * user-info refresh. User info is refreshed on every resume and handed to whichever fragments are
 * visible. The order of the fragment list is fixed and is relied on by index-based casts
 * throughout.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obdemex.smt.R;
import com.obdemex.smt.dialog.HomeDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.ui.home.HomeFrg;
import com.obdemex.smt.ui.my.MyFrg;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.obdemex.smt.ui.training.TrainingFrg;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.rallerel.library.adapter.FragmentPageAdapter;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.interfaces.OnPageChangeListener;
import com.rallerel.library.utils.ActivityUtil;
import com.rallerel.library.utils.LogUtils;
import com.rallerel.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAct {
    BottomNavigationView bottomBar;
    ViewPager pager;

    /**
     * Index 0 is HomeFrg, 1 TrainingFrg, 2 MyFrg; this order must match the bottom menu items,
     * since changTab, getUserInfo and showPrize cast by position.
     */
    List<Fragment> list = new ArrayList<>();

    @Override
    public void initView() {
        // Missing extra reads as false.
        isLoginIn = getIntent().getBooleanExtra("isLogin", false);
        initViewPage();
        bottomBar = findViewId(R.id.bottomBar);
        bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                item.getTitle().toString();
                switch (item.getItemId()) {
                    case R.id.item_bottom_1:
                        changTab(0);
                        break;
                    case R.id.item_bottom_2:
                        changTab(1);
                        break;
                    case R.id.item_bottom_3:
                        changTab(2);
                        break;
                }
                // Returning true lets the bar show the item as selected, even for an id no case
                // handles.
                return true;
            }
        });
        // Missing extra reads as true, so the startup dialogs are fetched unless the caller passes
        // false.
        if (getIntent().getBooleanExtra("isShow", true)) {
            getShowDialogInfo();
        }
    }

    void initViewPage() {
        list.add(HomeFrg.create());
        list.add(TrainingFrg.create());
        list.add(MyFrg.create());
        pager = findViewId(R.id.viewpage);
        // With a limit of 3 and only three pages, every fragment stays created once the pager has
        // built them.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPageAdapter(this, list));
        pager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // A page changTab itself turns to has its tab checked already: it is not handled twice.
                if (!bottomBar.getMenu().getItem(index).isChecked()) {
                    changTab(index);
                }
            }
        });
    }

    /**
     * Index must be 0 to 2, or getItem and list.get throw. The tab is checked before the page
     * turns, so the page listener leaves the page to this call.
     */
    public void changTab(int index) {
        bottomBar.getMenu().getItem(index).setChecked(true);
        pager.setCurrentItem(index);
        // Switching to training or my also triggers that fragment's dialog or message-count fetch,
        // whether the switch came from the bar or a swipe.
        if (index == 1) {
            ((TrainingFrg) list.get(1)).showDialog();
        }
        if (index == 2) {
            ((MyFrg) list.get(2)).getMsgNum();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The default back handling never runs, so the activity stays open unless the user
            // confirms and AppExit is called.
            DialogFactory.showTwoBtnDialog(this, "确定要退出吗?", new OkOrCancleClickListener() {
                @Override
                public void callBack(boolean yesOrNo) {
                    if (yesOrNo) {
                        ActivityUtil.getInstance().AppExit(getContext());
                    }
                }
            });
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Saves isVip, then picks the path: with isNew equal to "1", or an empty gongGao, it goes
     * straight to showDialog; otherwise a notice dialog (type "4") is shown first, and both its
     * next and dismis callbacks continue to showDialog.
     */
    void getShowDialogInfo() {
        HttpHelp.showDialog(new StringCallBack() {
            @Override
            public void onSuccess(String code, String message, String data) {
                String isVip = StringUtils.getJsonString(data, "isVip");
                SharePreUtils.putValueInfo(getContext(), "isVip", isVip);
                final String type = StringUtils.getJsonString(data, "type");
                String tip = StringUtils.getJsonString(data, "gongGao");
                final String title = StringUtils.getJsonString(data, "title");
                final String info = StringUtils.getJsonString(data, "content");
                if ("1".equals(SharePreUtils.getValueInfo(getContext(), "isNew"))) {
                    showDialog(type, title, info);
                } else {
                    if (TextUtils.isEmpty(tip)) {
                        showDialog(type, title, info);
                        return;
                    }
                    HomeDialog.show(getActivity(), "4", "公告", tip, new ClickNextListen() {
                        @Override
                        public void next(String value) {
                            showDialog(type, title, info);
                        }

                        @Override
                        public void dismis() {
                            super.dismis();
                            showDialog(type, title, info);
                        }
                    });
                }
            }

            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
        });
    }

    /**
     * Type "1" starts the prize flow, "3" offers a jump to the training tab, "2" and "5" offer the
     * VIP page; any other value, null included, shows nothing.
     */
    void showDialog(String type, String title, String info) {
        if ("1".equals(type)) {
            showTrain(info);
        } else if ("3".equals(type)) {
            HomeDialog.show(this, type, title, info, new ClickNextListen() {
                @Override
                public void next(String title) {
                    changTab(1);
                }
            });
        } else if ("2".equals(type)) {
            HomeDialog.show(this, type, title, info, new ClickNextListen() {
                @Override
                public void next(String title) {
                    gotoActivity(OpenVipAc.class);
                }
            });
        } else if ("5".equals(type)) {
            HomeDialog.show(this, type, title, info, new ClickNextListen() {
                @Override
                public void next(String title) {
                    gotoActivity(OpenVipAc.class);
                }
            });
        }
    }

    void showTrain(String info) {
        LogUtils.e("返回数据：" + info);
        // Confirming this dialog is what sends the prize claim request.
        HomeDialog.show(this, "-1", "恭喜你", info, new ClickNextListen() {
            @Override
            public void next(String title) {
                getUserTrain();
            }
        });
    }

    void getUserTrain() {
        HttpHelp.getPrize(new StringCallBack() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The reply data is ignored; any success leads to the success dialog.
                showPrize();
            }
        });
    }

    void showPrize() {
        // Refreshes the training fragment only if it is attached, since getService would run on an
        // unattached fragment otherwise.
        if (list.get(1).isAdded()) {
            ((TrainingFrg) list.get(1)).getService();
        }
        HomeDialog.show(this, "-2", "领取成功", "", new ClickNextListen() {
            @Override
            public void next(String title) {
                ((MainActivity) getActivity()).getUserInfo();
            }
        });
    }

    public boolean isLoginIn = false;
    @Override
    protected void onResume() {
        super.onResume();
        // User info is fetched again on every return to this activity, so fragments see current
        // data after other screens change it.
        getUserInfo();
    }

    void getUserInfo() {
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // Only visible fragments receive the data; a fragment that is not added or is
                // hidden gets nothing from this call.
                if (list.get(0).isVisible()) {
                    ((HomeFrg) list.get(0)).setUserInfo(data);
                }
                if (list.get(1).isVisible()) {
                    ((TrainingFrg) list.get(1)).setUserInfo(data);
                }
                if (list.get(2).isVisible()) {
                    ((MyFrg) list.get(2)).setUserInfo(data);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the fragment on the current page, so a request started by another
        // page must finish while that page is shown.
        list.get(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }
}
