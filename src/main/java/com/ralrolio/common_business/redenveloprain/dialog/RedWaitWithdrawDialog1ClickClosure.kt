package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class RedWaitWithdrawDialog1ClickClosure(args: Array<Any?>): ArgsInvoker(args) {

  override fun run(params: Array<Any?>): Any? {
    // Expects args as (dialog, View, JoinPoint). The params argument is unused.
    val tempTarget = args[0] as RedWaitWithdrawDialog1
    val it=args[1] as View;
    val tempPjp0=args[2] as JoinPoint;
    // Returns null whatever onClickBody returns.
    RedWaitWithdrawDialog1.onClickBody(tempTarget,it,tempPjp0)
    return null
  }
}
