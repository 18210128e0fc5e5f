package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedFallResultContinueDialog1ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // Expects args as (dialog, View, JoinPoint). This dispatches to aroundOnClick rather than
    // onClickAspect.
    val tempTarget = args[0] as RedFallResultContinueDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Any Throwable from aroundOnClick reaches the caller, and its return value is dropped.
    RedFallResultContinueDialog1.aroundOnClick(tempTarget,it,tempPjp0)
    return null
  }
}
