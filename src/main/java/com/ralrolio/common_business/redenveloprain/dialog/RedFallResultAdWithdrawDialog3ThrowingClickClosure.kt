package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdWithdrawDialog3ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // The args must hold a RedFallResultAdWithdrawDialog3, a View and a JoinPoint in that order,
    // or the casts throw.
    val tempTarget = args[0] as RedFallResultAdWithdrawDialog3
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Whatever onClickAspect returns is discarded. Any Throwable it raises passes straight through
    // to the caller.
    RedFallResultAdWithdrawDialog3.onClickAspect(tempTarget,it,tempPjp0)
    return null
  }
}
