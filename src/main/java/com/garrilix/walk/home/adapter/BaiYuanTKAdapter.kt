package com.garrilix.walk.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.walk.R

/** The hundred-yuan popup's winners, one line each, repeating without end so the list can keep scrolling. */
class BaiYuanTKAdapter : RecyclerView.Adapter<BaiYuanTKAdapter.Holder>() {

    private var data: MutableList<BaiYuanListBean.Item> = ArrayList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setData(data: MutableList<BaiYuanListBean.Item>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bai_yuan_roll, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The position wraps over the winners: with 3 of them, position 4 shows the second (4 % 3
        // = 1).
        val item = data[position % data.size]
        holder.text.text = holder.text.context.getString(R.string.bai_yuan_roll_item, item.nickname ?: "", item.money ?: "")
    }

    /**
     * Int.MAX_VALUE makes the list effectively endless; an empty list reports 0, so
     * onBindViewHolder never divides by zero.
     */
    override fun getItemCount(): Int = if (data.isEmpty()) 0 else Int.MAX_VALUE
}
