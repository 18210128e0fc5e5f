package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class MakePaymentDialog2ClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  override fun run(params: Array<Any?>): Any? {
    // Expects args as (MakePaymentDialog2, View, JoinPoint). The params argument is ignored.
    val tempTarget = args[0] as MakePaymentDialog2
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Always returns null after onClickBody.
    MakePaymentDialog2.onClickBody(tempTarget,it,tempPjp0)
    return null
  }
}
