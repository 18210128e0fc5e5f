package com.garrilix.walk.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.walk.R

/** The week's sign-in days: each day's reward, signed days greyed, today marked, the last day set apart. */
class NewerSignInAdapter : RecyclerView.Adapter<NewerSignInAdapter.DayHolder>() {

    private val days = mutableListOf<DailyGold>()

    class DayHolder(view: View) : RecyclerView.ViewHolder(view)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<DailyGold>?) {
        days.clear()
        // A null list leaves the grid empty.
        list?.let { days.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = days.size

    /**
     * The view type comes from the day's itemType, but every type inflates the same layout;
     * itemType 1 only changes the background.
     */
    override fun getItemViewType(position: Int) = days[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in_day, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) = bindSignInDay(holder.itemView, days[position])
}

/** Fills an item_sign_in_day view for [gold]. */
internal fun bindSignInDay(view: View, gold: DailyGold) {
    val context = view.context
    view.findViewById<TextView>(R.id.tv_day).text = context.getString(R.string.sign_in_day, gold.day)
    // A whole amount drops its decimal (5.0 shows "5", 0.5 shows "0.5"); a null amount shows
    // nothing.
    val money = gold.money?.let { if (it == it.toInt().toFloat()) it.toInt().toString() else it.toString() } ?: ""
    view.findViewById<TextView>(R.id.tv_money).text = context.getString(R.string.sign_in_money, money)
    // Signed wins over today, so a day signed today reads as signed.
    view.findViewById<TextView>(R.id.tv_state).text = when {
        gold.is_signed == 1 -> context.getString(R.string.sign_in_signed)
        gold.is_today -> context.getString(R.string.sign_in_today)
        else -> ""
    }
    // The order matters: signed, then today, then the last day (itemType 1); the last day's own
    // look shows only while it is neither.
    view.setBackgroundResource(
        when {
            gold.is_signed == 1 -> R.drawable.bg_sign_in_day_signed
            gold.is_today -> R.drawable.bg_sign_in_day_today
            gold.itemType == 1 -> R.drawable.bg_sign_in_day_last
            else -> R.drawable.bg_sign_in_day_normal
        }
    )
}
