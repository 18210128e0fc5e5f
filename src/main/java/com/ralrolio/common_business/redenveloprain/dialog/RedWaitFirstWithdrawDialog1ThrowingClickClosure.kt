package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedWaitFirstWithdrawDialog1ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // Expects args as (RedWaitFirstWithdrawDialog1, View, JoinPoint) in that order, or a cast
    // throws.
    val tempTarget = args[0] as RedWaitFirstWithdrawDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Throwables from onClickAspect propagate, and its result is discarded.
    RedWaitFirstWithdrawDialog1.onClickAspect(tempTarget,it,tempPjp0)
    return null
  }
}
