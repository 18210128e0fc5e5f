package com.garrilix.common.reference

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property delegate that only holds its value weakly; it reads null once the value is collected. */
class KWeakReference<T> : ReadWriteProperty<Any?, T?> {

    private var reference = WeakReference<T?>(null)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Each set replaces the reference, and setting null clears it. Nothing here keeps the
        // value alive.
        reference = WeakReference(value)
    }
}
