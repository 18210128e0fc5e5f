package com.garrilix.walk.home.view.binder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilix.walk.R
import com.garrilix.walk.utils.TimeFormatUtils

/** The views of one task row (item_home_task), shared by the home list's task binders. */
class TaskRow(val view: View) {
    val icon: ImageView = view.findViewById(R.id.iv_icon)
    val title: TextView = view.findViewById(R.id.tv_title)
    val desc: TextView = view.findViewById(R.id.tv_desc)
    val btn: TextView = view.findViewById(R.id.tv_btn)

    /**
     * Fills the row. While [countdown] (seconds) is above 0 the button is grey and shows the time
     * left instead of [btnText]. An [iconUrl] shows the icon.
     */
    fun show(title: String?, desc: String?, btnText: String?, countdown: Int = 0, iconUrl: String? = null) {
        this.title.text = title
        this.desc.text = desc
        // A null or empty description hides its line.
        this.desc.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        val waiting = countdown > 0
        // The countdown is in seconds and formatCountdown takes milliseconds: 90 becomes 90000,
        // shown as "01:30".
        btn.text = if (waiting) TimeFormatUtils.formatCountdown(countdown * 1000) else btnText
        // While waiting the button takes no taps.
        btn.isEnabled = !waiting
        btn.setBackgroundResource(if (waiting) R.drawable.bg_withdraw_btn_gray else R.drawable.bg_withdraw_btn)
        // A row without an icon hides it and starts no load.
        icon.visibility = if (iconUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!iconUrl.isNullOrEmpty()) {
            // A failed load shows the default picture.
            Glide.with(view).load(iconUrl).error(R.drawable.bg_home_pic_default).into(icon)
        }
    }
}

/** A list row holding one [TaskRow]. */
class TaskRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val row = TaskRow(itemView)
}

/** A picture row (item_home_image): the picture and an optional title under it. */
class ImageRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val image: ImageView = itemView.findViewById(R.id.iv_image)
    private val title: TextView = itemView.findViewById(R.id.tv_title)

    fun show(url: String?, title: String? = null) {
        // The default picture shows while loading and stays if the load fails.
        Glide.with(itemView).load(url).placeholder(R.drawable.bg_home_pic_default)
            .error(R.drawable.bg_home_pic_default).into(image)
        this.title.text = title
        // A null or empty title hides its line.
        this.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
