package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class MakePaymentDialog1ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // Expects args as (MakePaymentDialog1, View, JoinPoint). A mismatch throws ClassCastException
    // before onClickAspect is called.
    val tempTarget = args[0] as MakePaymentDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Throwables from onClickAspect are not caught here and pass to the caller.
    MakePaymentDialog1.onClickAspect(tempTarget,it,tempPjp0)
    return null
  }
}
