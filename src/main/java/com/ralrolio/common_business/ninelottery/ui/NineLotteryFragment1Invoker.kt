package com.ralrolio.common_business.ninelottery.ui

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker

class NineLotteryFragment1Invoker(args: Array<Any?>) : ArgsInvoker(args) {
    override fun invoke(args: Array<Any?>): Any? {
        // Forwards the stored click arguments to onClickBody; state must hold fragment, view and
        // join point in that order or the casts fail.
        NineLotteryFragment1.onClickBody(state[0] as NineLotteryFragment1, state[1] as View, state[2] as JoinPoint); return null
    }
}
