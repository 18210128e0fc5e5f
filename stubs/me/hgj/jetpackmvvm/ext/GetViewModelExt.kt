// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): the view model class of a generic page.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

/** The first type argument of the page's generic superclass, e.g. LoginViewModel of BaseDbActivity<LoginViewModel, ...>. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var type: Class<*> = obj.javaClass
    while (type.genericSuperclass !is ParameterizedType) type = type.superclass
    return (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}
