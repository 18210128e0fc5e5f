package com.ralrolio.common_business.redenveloprain.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import org.aspectj.lang.JoinPoint
import unnamed.ArgsInvoker
import unnamed.ParamConverter

/**
 * Runs the item child click body with arguments taken from the stored state.
 */
open class RedEnvelopRainFragmentInvoker(args: Array<Any?>) : ArgsInvoker(args) {

	// Arguments are read from the stored state, not from the passed array
	override fun invoke(args: Array<Any?>): Any? {
		val stored = state
		val obj = stored[0] as RedEnvelopRainFragment1
		val adapter = stored[1] as BaseQuickAdapter<*, *>
		val view = stored[2] as View
		// The position is converted, not cast, because the stored value may be boxed differently.
		val position = ParamConverter.convert(stored[3])
		val joinPoint = stored[4] as JoinPoint
		// Always returns null, since the click body has no result.
		RedEnvelopRainFragment1.onItemChildClickBody(obj, adapter, view, position, joinPoint)
		return null
	}
}
