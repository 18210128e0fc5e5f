package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultAdDialog2ClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  override fun run(params: Array<Any?>): Any? {
    // Expects args as (dialog, View, JoinPoint). The params argument is never read.
    val tempTarget = args[0] as RedFallResultAdDialog2
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Returns null regardless of what onClickBody produces.
    RedFallResultAdDialog2.onClickBody(tempTarget,it,tempPjp0)
    return null
  }
}
