package com.garrilix.common.bean.walk

/** A home guide step for the page; position 10000 scrolls the page back to its top. */
class HomeGuideEvent(val position: Int)
