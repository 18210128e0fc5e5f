package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdDialog2ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // Expects args as (RedFallResultAdDialog2, View, JoinPoint). A wrong type throws
    // ClassCastException.
    val tempTarget = args[0] as RedFallResultAdDialog2
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Throwables from onClickAspect propagate to the caller.
    RedFallResultAdDialog2.onClickAspect(tempTarget,it,tempPjp0)
    return null
  }
}
