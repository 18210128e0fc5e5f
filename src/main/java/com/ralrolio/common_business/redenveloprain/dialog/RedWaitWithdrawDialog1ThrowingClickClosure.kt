package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedWaitWithdrawDialog1ThrowingClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  @Throws(Throwable::class)
  override fun run(params: Array<Any?>): Any? {
    // Expects args as (RedWaitWithdrawDialog1, View, JoinPoint). The casts fail on a mismatch.
    val tempTarget = args[0] as RedWaitWithdrawDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Exceptions from onClickAspect pass through, and null is always returned.
    RedWaitWithdrawDialog1.onClickAspect(tempTarget,it,tempPjp0)
    return null
  }
}
