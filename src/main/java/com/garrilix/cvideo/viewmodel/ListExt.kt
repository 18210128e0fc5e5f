package com.garrilix.cvideo.viewmodel

/** A new ArrayList holding this list's items. */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
