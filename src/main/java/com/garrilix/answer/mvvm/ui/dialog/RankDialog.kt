package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.core.CenterPopupView

/** The challenge rank list and the user's own place, loaded each time it shows. */
@SuppressLint("ViewConstructor")
class RankDialog(activity: Activity, private val vm: AnswerHomeViewModel) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_common

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).setText(R.string.ah_rank_title)
        findViewById<TextView>(R.id.tv_confirm).apply {
            setText(R.string.hg_close)
            setOnClickListener { dismiss() }
        }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        val body = findViewById<LinearLayout>(R.id.ll_body)
        // Each answer clears the body first, so showing the dialog again doesn't stack rows. The
        // observer is bound to this popup's lifecycle.
        vm.rankData.observe(this) { rank ->
            body.removeAllViews()
            rank?.list.orEmpty().forEachIndexed { i, item ->
                body.addView(TextView(context).apply {
                    // Places count from 1 in list order. A missing name is blank and a missing
                    // count is 0.
                    text = context.getString(R.string.ah_rank_item, i + 1, item.nickname ?: "", item.cg_num ?: 0)
                    setTextColor(0xFF222222.toInt())
                    textSize = 14f
                })
            }
            // A rank of 0, or none at all, means the user isn't on the list.
            val mine = rank?.my_rank ?: 0
            findViewById<TextView>(R.id.tv_content).text =
                if (mine > 0) context.getString(R.string.ah_rank_mine, mine) else context.getString(R.string.ah_rank_none)
        }
    }

    /**
     * The rank reloads on every show; the observer above redraws it when the answer lands.
     */
    override fun onShow() {
        super.onShow()
        vm.loadRank()
    }
}
