package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultContinueDialog1ClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  override fun run(params: Array<Any?>): Any? {
    // Expects args as (dialog, View, JoinPoint). This dispatches to performClick rather than
    // onClickBody.
    val tempTarget = args[0] as RedFallResultContinueDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Always returns null, whatever performClick produces.
    RedFallResultContinueDialog1.performClick(tempTarget,it,tempPjp0)
    return null
  }
}
