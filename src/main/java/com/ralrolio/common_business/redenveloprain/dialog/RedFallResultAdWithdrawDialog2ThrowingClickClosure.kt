package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdWithdrawDialog2ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // The args layout is fixed: target dialog, clicked View, JoinPoint. A different order or type
    // throws ClassCastException.
    val tempTarget = args[0] as RedFallResultAdWithdrawDialog2
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Exceptions from onClickAspect reach the caller, as @Throws declares. The result is dropped
    // and null returned.
    RedFallResultAdWithdrawDialog2.onClickAspect(tempTarget,it,tempPjp0)
    return null
  }
}
