package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdDialog1ClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  override fun run(params: Array<Any?>): Any? {
    // The args must hold the dialog, View and JoinPoint in this order. The params argument is
    // never read.
    val tempTarget = args[0] as RedFallResultAdDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    RedFallResultAdDialog1.onClickBody(tempTarget,it,tempPjp0)
    return null
  }
}
