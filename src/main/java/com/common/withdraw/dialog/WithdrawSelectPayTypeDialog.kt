/*
 * Shows a centered popup where the user picks one of two payout channels and reports the result
 * through the callback. onCreate binds the layout, shows the minimum amount from the app config,
 * preselects the alipay row and wires the clicks. The two select handlers write payType and swap
 * the highlight, and confirm reads payType, so payType is the state they share. Close and confirm
 * both dismiss first and then report 0, 1 or 2.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.annotation.NonNull
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback
import unnamed.AppConfigHolder

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog constructor(
    @NonNull activity: Activity,
    money: Double,
    callback: ClickCallback<in Int, Unit>
) : CenterPopupView(activity) {

    /**
     * Receives 0 when the popup is closed, and 1 or 2 when a choice is confirmed.
     */
    private val onPayTypeSelected = callback

    // 1：微信，2：支付宝
    var payType: Int = 2

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type
    }

    override fun onCreate() {
        super.onCreate()

        val binding = DataBindingUtil.bind<DialogWithdrawSelectPayTypeBinding>(popupImplView)

        if(binding ==null){
            return
        }


        // A config value that is not a number falls back to 0.1, so "abc" shows "最低0.1元" and "0.5"
        // shows "最低0.5元".
        val min = AppConfigHolder.appConfigBean.wx_smallest_money.toFloatOrNull()?:0.1f

        binding.minMoneyTv.text = "最低${min}元"
        binding.closeIv.setOnClickListener { onCloseClick(it) }

        // This preselection matches payType's starting value of 2, so confirming without tapping a
        // row reports 2.
        binding.alipayLayout.isSelected = true
        binding.wechatLayout.isSelected = false
        binding.alipayCheckIv.visibility = View.VISIBLE
        binding.wechatLayout.setOnClickListener { selectWechat(binding,it) }
        binding.alipayLayout.setOnClickListener { selectAlipay(binding,it) }
        binding.confirmTv.setOnClickListener{ onConfirmClick(it) }

    }

    private fun onCloseClick(view: View) {
        dismiss()
        // 0 means no channel was chosen.
        onPayTypeSelected.invoke(0)
    }

    private fun onConfirmClick(view: View) {
        // Any payType other than 2 is reported as 1.
        if(payType == 2){
            dismiss()
            onPayTypeSelected.invoke(2)
        }else{
            dismiss()
            onPayTypeSelected.invoke(1)
        }
    }

    fun setChecked(shouldSelectWechat:Boolean){

    }

    /**
     * Sets payType and the row highlight together, so what the user sees always matches what
     * confirm reports. selectAlipay below does the same for the other row.
     */
    private fun selectWechat(binding: DialogWithdrawSelectPayTypeBinding, view: View) {
        payType = 1
        binding.wechatLayout.isSelected = true
        binding.alipayLayout.isSelected = false
        binding.wechatCheckIv.visibility = View.VISIBLE
        binding.alipayCheckIv.visibility = View.GONE

    }

    private fun selectAlipay(binding: DialogWithdrawSelectPayTypeBinding,view: View) {
        payType = 2
        binding.alipayLayout.isSelected = true
        binding.wechatLayout.isSelected = false
        binding.alipayCheckIv.visibility = View.VISIBLE
        binding.wechatCheckIv.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("zhangsan", "onDestroy---")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("zhangsan", "onDismiss---")
    }
}
