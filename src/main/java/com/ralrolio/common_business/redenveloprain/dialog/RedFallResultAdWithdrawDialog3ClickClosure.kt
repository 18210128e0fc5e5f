package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdWithdrawDialog3ClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  override fun run(params: Array<Any?>): Any? {
    // Expects args as (RedFallResultAdWithdrawDialog3, View, JoinPoint). The params argument is
    // never used.
    val tempTarget = args[0] as RedFallResultAdWithdrawDialog3
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Returns null no matter what onClickBody produces.
    RedFallResultAdWithdrawDialog3.onClickBody(tempTarget,it,tempPjp0)
    return null
  }
}
