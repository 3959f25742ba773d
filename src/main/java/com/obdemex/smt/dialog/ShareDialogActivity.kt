/*
 * Activity that presents a grid of four share targets and hands the chosen one to ShareUtils.
 * onCreate reads title, msg and url from the intent, each defaulting to an empty string, and binds
 * a list of label and icon pairs to the grid. A tap finishes the activity and then calls the share
 * method picked by the tapped position.
 */
package com.obdemex.smt.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obdemex.smt.R
import com.obdemex.smt.third.ShareUtils

class ShareDialogActivity : FragmentActivity(), AdapterView.OnItemClickListener {
    /**
     * Each grid cell holds the label it shows and the drawable resource of its icon.
     */
    data class ShareData(val name: String, val img: Int)

    lateinit var title: String
    lateinit var msg: String
    lateinit var url: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share)
        this.title = intent.getStringExtra("title") ?: ""
        this.msg= intent.getStringExtra("msg") ?: ""
        this.url= intent.getStringExtra("url") ?: ""

        // The order of this list fixes the positions that onItemClick switches on, so reordering
        // it needs the same change there.
        val list = listOf(ShareData("QQ", R.mipmap.ssdk_oks_classic_qq),
            ShareData("QQ空间", R.mipmap.ssdk_oks_classic_qzone),
            ShareData("微信", R.mipmap.ssdk_oks_classic_wechat),
            ShareData("朋友圈", R.mipmap.ssdk_oks_classic_wechatmoments))
        val adapter = object : BaseAdapter() {

            override fun getCount(): Int {
                return list.size
            }

            override fun getItem(position: Int): Any {
                return list[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView0: View?, parent: ViewGroup?): View {
                // The grid reuses a recycled cell when it passes one and inflates a new cell only
                // otherwise. Both paths refill the text and icon.
                val convertView = convertView0 ?: layoutInflater.inflate(R.layout.share_item, parent, false)
                val data = list[position]
                convertView.findViewById<TextView>(R.id.text).text = data.name
                convertView.findViewById<ImageView>(R.id.image).setImageResource(data.img)
                return convertView
            }
        }
        findViewById<GridView>(R.id.share_grid).apply {
            setAdapter(adapter)
            setOnItemClickListener(this@ShareDialogActivity)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // finish() only schedules the activity's teardown, so the share calls below still run with
        // this activity as their context.
        finish()
        when (position){
            0->{
                ShareUtils.getIntance().showShareQQ(this, title, msg, url)
            }
            1->{
                ShareUtils.getIntance().showShareQQ(this, title, msg, url)
            }
            // Positions 2 and 3 both call showShareWX, passing 0 and 1 as the last argument.
            // Positions 0 and 1 both call showShareQQ with the same arguments.
            2->{
                ShareUtils.getIntance().showShareWX(this, title, msg, url,0)
            }
            3->{
                ShareUtils.getIntance().showShareWX(this, title, msg, url,1)
            }
        }
    }

}
