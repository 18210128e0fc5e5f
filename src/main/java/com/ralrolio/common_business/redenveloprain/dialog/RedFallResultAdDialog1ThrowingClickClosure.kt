package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdDialog1ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // The args must be (RedFallResultAdDialog1, View, JoinPoint) in that order, or a cast fails.
    val tempTarget = args[0] as RedFallResultAdDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Throwables from onClickAspect propagate, as @Throws declares.
    RedFallResultAdDialog1.onClickAspect(tempTarget,it,tempPjp0)
    return null
  }
}
