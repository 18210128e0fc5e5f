package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdWithdrawDialog2ClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  override fun run(params: Array<Any?>): Any? {
    // Expects args as (dialog, View, JoinPoint). Any other order or type fails with
    // ClassCastException.
    val tempTarget = args[0] as RedFallResultAdWithdrawDialog2
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Always returns null, so a caller cannot tell whether onClickBody ran.
    RedFallResultAdWithdrawDialog2.onClickBody(tempTarget,it,tempPjp0)
    return null
  }
}
