/*
 * Builds a popup listing phone area codes, read as a JSON array saved in shared preferences under
 * "tel_type", with one tappable row per entry. Each entry needs "name", "quhao" and "type"; the
 * row shows the name and "+quhao", and a tap passes the "+quhao" string and the type to the
 * listener registered through setOnClickListener. The list is built once, in the constructor.
 */
package com.obdemex.smt.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.kytool.SharePreUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAreaDialog extends PopupWindow {

    public PhoneAreaDialog(View parent, int width, int height, boolean focusable) {
        super(parent, width, height, focusable);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_phone_area, null);
        setContentView(v);
        LinearLayout ll = v.findViewById(R.id.ll_phone_view);
        // Rows are only ever added here, so clearing first leaves just the entries from the saved
        // JSON, whatever the layout holds by default.
        ll.removeAllViews();
        String jsonList=SharePreUtils.getValueInfo(parent.getContext(),"tel_type");
        try {
            // A JSONException on any entry jumps to the catch, so rows already added stay and
            // later entries are skipped.
            JSONArray array = new JSONArray(jsonList);
            for(int i=0;i<array.length();i++){
                JSONObject d = array.getJSONObject(i);
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.textview_phone_type, null);
                TextView tv=item.findViewById(R.id.tv_phone);
                tv.setText(d.getString("name")+"\t\t\t+"+d.getString("quhao"));
                // The text view's tag keeps just the code, e.g. quhao "86" gives tag "+86", so the
                // click handler can send it without parsing the displayed label.
                tv.setTag("+"+d.getString("quhao"));
                item.setTag(d.getInt("type"));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read at click time, so a listener attached after
                        // construction still receives taps.
                        if(listener!=null) {
                            listener.callBack(tv.getTag().toString(), view.getTag()+"");
                        }
                    }
                });
                ll.addView(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    CheckItemsListern listener;
    public interface CheckItemsListern{
        void callBack(String str,String type_id);
    }
    /**
     * Returns this so construction and listener registration can be chained.
     */
    public PhoneAreaDialog setOnClickListener(CheckItemsListern listener){
        this.listener=listener;
        return this;
    }

}
