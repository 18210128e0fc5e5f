package com.garrilix.walk.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.walk.R

/** The new-user double red packet: shows its gold; claim answers 1, close answers 0. */
class RedPacketDialogFragment : DialogFragment() {

    /**
     * These live only in fields, not in arguments; after the fragment is recreated they are null,
     * so the gold reads "0" and taps answer no one.
     */
    private var bean: RedPacketBean? = null
    private var callback: ((Int) -> Unit)? = null

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    /**
     * The bean is stored before show, so onViewCreated can read it.
     */
    fun show(manager: FragmentManager, tag: String, bean: RedPacketBean?) {
        this.bean = bean
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_red_packet_double, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back and outside taps never close it; only the two buttons do.
        isCancelable = false
        view.findViewById<TextView>(R.id.tv_gold).text = getString(R.string.hg_double_red_gold, bean?.hongbao_gold ?: "0")
        view.findViewById<View>(R.id.tv_claim).setOnClickListener { answer(1) }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { answer(0) }
    }

    private fun answer(result: Int) {
        // State loss is allowed, so a tap after state was saved does not throw.
        dismissAllowingStateLoss()
        callback?.invoke(result)
    }

    companion object {
        fun newInstance(): RedPacketDialogFragment = RedPacketDialogFragment()
    }
}
