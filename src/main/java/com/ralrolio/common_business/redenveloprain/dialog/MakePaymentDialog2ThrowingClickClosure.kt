package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class MakePaymentDialog2ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // Expects args as (MakePaymentDialog2, View, JoinPoint). A mismatch throws before the call.
    val tempTarget = args[0] as MakePaymentDialog2
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Throwables from onClickAspect propagate, and its result is dropped.
    MakePaymentDialog2.onClickAspect(tempTarget,it,tempPjp0)
    return null
  }
}
