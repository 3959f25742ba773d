package com.obdemex.smt.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.smt.R;
import com.obdemex.smt.adapter.AddressAdapter;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.listen.AddressManageCallback;
import com.obdemex.smt.mode.AddressBean;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker drilling down province, city, area. Each level is the server's list of regions
 * whose parent is the region picked one level up ("0" for the provinces). Picking an area, or a
 * city that has no areas, closes the dialog and hands back the ids and the names joined by spaces,
 * e.g. "广东省 深圳市 南山区".
 */
public class AddressManageDialog extends BaseMyDialog {

    public static void show(FragmentActivity activity, AddressManageCallback callback) {
        AddressManageDialog dialog = new AddressManageDialog();
        dialog.setCallback(callback);
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    AddressManageCallback callback;

    public void setCallback(AddressManageCallback callback) {
        this.callback = callback;
    }

    RecyclerView rcv;
    TextView tv_address, tv_back;
    List<AddressBean> list = new ArrayList<>();
    /**
     * level 0 lists provinces, 1 cities, 2 areas; ids and names hold the picks made above it.
     */
    int level = 0;
    String[] ids = {"", "", ""};
    String[] names = {"", "", ""};

    @Override
    public int getLayoutId() {
        return R.layout.dialog_address_manage;
    }

    @Override
    public void initView() {
        setCloseDialog(R.id.tv_close);
        setContainerWidth(R.id.ll_content, 9);
        findViewById(R.id.ll_content).getLayoutParams().height = AppTool.getPhoneH(getContext()) * 6 / 10;
        tv_address = findViewById(R.id.tv_address);
        tv_back = findViewById(R.id.tv_back);
        rcv = findViewById(R.id.rcv_address);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(new AddressAdapter(this, list, new RecylerViewItemClickListern<AddressBean>() {
            @Override
            public void clickListern(View view, AddressBean bean, int position) {
                ids[level] = bean.getId();
                names[level] = bean.getCname();
                if (level == 2) {
                    over();
                } else {
                    setLevel(level + 1);
                }
            }
        }));
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLevel(level - 1);
            }
        });
        setLevel(0);
    }

    /**
     * Shows the list of one level. Going up clears the picks from that level down.
     */
    void setLevel(int newLevel) {
        level = newLevel;
        for (int i = level; i < 3; i++) {
            ids[i] = "";
            names[i] = "";
        }
        tv_address.setText(getAddress());
        tv_back.setVisibility(level > 0 ? View.VISIBLE : View.GONE);
        getAddressList(level == 0 ? "0" : ids[level - 1]);
    }

    void getAddressList(String pid) {
        // A reply for a level the user has already left is dropped.
        final int forLevel = level;
        HttpHelp.getAddressList(pid, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                if (getView() == null || forLevel != level)
                    return;
                List<AddressBean> data0 = JsonUtils.getInstance().buildFastJson().jsonToList(data, AddressBean.class);
                // A city without areas (or a province without cities) ends the choice there.
                if (data0.isEmpty() && level > 0) {
                    over();
                    return;
                }
                list.clear();
                list.addAll(data0);
                rcv.getAdapter().notifyDataSetChanged();
                rcv.scrollToPosition(0);
            }
        });
    }

    /**
     * Names of the picks so far, joined by spaces: "广东省 深圳市".
     */
    String getAddress() {
        String address = "";
        for (String n : names) {
            if (!TextUtils.isEmpty(n)) {
                address += address.isEmpty() ? n : (" " + n);
            }
        }
        return address;
    }

    void over() {
        dismiss();
        if (callback != null) {
            callback.callback(ids[0], ids[1], ids[2], getAddress());
        }
    }
}
