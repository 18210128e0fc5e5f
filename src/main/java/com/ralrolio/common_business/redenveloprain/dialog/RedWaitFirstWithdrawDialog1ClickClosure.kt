package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedWaitFirstWithdrawDialog1ClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  override fun run(params: Array<Any?>): Any? {
    // Expects args as (dialog, View, JoinPoint). A different order or type throws
    // ClassCastException.
    val tempTarget = args[0] as RedWaitFirstWithdrawDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Always returns null after onClickBody.
    RedWaitFirstWithdrawDialog1.onClickBody(tempTarget,it,tempPjp0)
    return null
  }
}
