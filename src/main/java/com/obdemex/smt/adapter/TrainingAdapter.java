/*
 * Shows training entries (name, description, logo) with a status button whose look and tap action
 * depend on a mode switch. While index is -1, each row's isFin value picks the button background.
 * Values 2 and 3 make the button open GameAc with the game URL stored in the view's tag; values 0
 * and 1 clear the listener. After update() stores any other value, every row switches to gameType
 * mode instead. In that mode type 2 opens the vision detection dialog and then
 * VisionDetectionRightAc, while types 0, 1 and 3 open GlassesTrainAc with a "type" extra.
 */
package com.obdemex.smt.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.VisionDetectionDialog;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.mode.TrainingBean;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionRightAc;
import com.obdemex.smt.ui.training.GameAc;
import com.obdemex.smt.ui.training.GlassesTrainAc;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;

import java.util.List;

public class TrainingAdapter extends BaseRecyclerAdapter<TrainingBean> {
    /**
     * Only the comparison with -1 matters: any other value puts every row in gameType mode, and
     * the value is never compared with row positions.
     */
    int index=-1;

    public TrainingAdapter(Fragment frag, List<TrainingBean> list) {
        super(frag, list);
    }

    public TrainingAdapter(Fragment frag, List list, RecylerViewItemClickListern listern) {
        super(frag, list, listern);
    }

    public TrainingAdapter(FragmentActivity act, List list) {
        super(act, list);
    }

    public TrainingAdapter(FragmentActivity act, List list, RecylerViewItemClickListern listern) {
        super(act, list, listern);
    }

    /**
     * Stores the mode value and rebinds all rows so the new mode shows at once.
     */
    public void update(int p){
        index=p;
        notifyDataSetChanged();
    }
    @Override
    public void bindView(RecyclerViewHolder holder,TrainingBean bean) {
        TextView tv_game_name = holder.getView(R.id.tv_game_name);
        TextView tv_game_info = holder.getView(R.id.tv_game_info);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView iv_game_statue = holder.getView(R.id.iv_game_statue);
        tv_game_name.setText(bean.getName());
        tv_game_info.setText(bean.getDes());
        ImageLoadUtil.loadHttpImage(bean.getLogo(),iv_icon);
        // Sets a first background from isFin; the branches below replace it for isFin 0–3 in
        // status mode and always in gameType mode.
        setGameStatue(bean.getIsFin(),iv_game_statue,null,null,null);
        // The name colour is reset on every bind because rows are recycled.
        tv_game_name.setTextColor(getActivity().getResources().getColor(R.color.default_font));

        // The URL is kept on the view itself so the click listener from setImageClick reads it at
        // click time rather than capturing it.
        iv_game_statue.setTag(bean.getGameUrl());
        if(index==-1){
            if(bean.getIsFin()==0){
                iv_game_statue.setBackgroundResource(R.mipmap.game_start);
                iv_game_statue.setText("");
                // Listeners are removed explicitly because a recycled view may still hold one from
                // an earlier status-2 or status-3 row.
                iv_game_statue.setOnClickListener(null);
            }else if(bean.getIsFin()==1){
                iv_game_statue.setBackgroundResource(R.mipmap.game_over1);
                iv_game_statue.setOnClickListener(null);
            }else if(bean.getIsFin()==2){
                iv_game_statue.setBackgroundResource(R.mipmap.game_run);
                iv_game_statue.setText("");
                setImageClick(iv_game_statue,bean.getName());
            }else if(bean.getIsFin()==3){
                iv_game_statue.setBackgroundResource(R.mipmap.btn_train_bg);
                iv_game_statue.setText("");
                setImageClick(iv_game_statue,bean.getName());
            }
        }else{
            iv_game_statue.setText("");
            // Type 2 gets the game_cc background and every other type gets game_run.
            iv_game_statue.setBackgroundResource(bean.getGameType()==2?R.mipmap.game_cc:R.mipmap.game_run);

            iv_game_statue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(bean.getGameType()==2){
                        // The dialog hands back a string, which is passed straight to
                        // VisionDetectionRightAc.
                        VisionDetectionDialog.show(getActivity().getSupportFragmentManager(), new ClickNextListen() {
                            @Override
                            public void next(String s) {
                                VisionDetectionRightAc.gotoAct(getActivity(),s);
                            }
                        });
                    }else if(bean.getGameType()==1){
                        Intent act=new Intent(getActivity(), GlassesTrainAc.class);
                        act.putExtra("type","1");
                        act.putExtra("title",bean.getName());
                        getActivity().startActivity(act);
                    }else if(bean.getGameType()==0||bean.getGameType()==3){
                        Intent act=new Intent(getActivity(), GlassesTrainAc.class);
                        act.putExtra("type","2");
                        act.putExtra("title",bean.getName());
                        getActivity().startActivity(act);
                    }
                }
            });
        }
    }

    /**
     * Maps 1 to game_over, 2 to game_run and any other value, including 0 and 3, to game_start;
     * only the first two parameters are read.
     */
    void setGameStatue(int i, TextView iv_game_statue, ImageView iv_icon, TextView tv_game_name, TextView tv_game_info){
        if(i==1){
            iv_game_statue.setBackgroundResource(R.mipmap.game_over);
        }else if(i==2){
            iv_game_statue.setBackgroundResource(R.mipmap.game_run);
        }else{
            iv_game_statue.setBackgroundResource(R.mipmap.game_start);
        }


    }

    void setImageClick(TextView view, String title){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read when the tap happens, so the listener always uses the URL from
                // the row's latest bind, while the title is fixed when the listener is set.
                GameAc.gotoAct(getActivity(),v.getTag().toString(),title);
            }
        });
    }


    /**
     * Turns a 0-based index into a 1-based two-character label: 0 gives "01", 8 gives "09" and 9
     * gives "10"; from 99 upward the result has three or more digits.
     */
    String getIndex(int i){
        i=i+1;
        if(i<10){
            return "0"+i;
        }
        return i+"";
    }


    @Override
    public int getViewId() {
        return R.layout.rcv_training;
    }
}
