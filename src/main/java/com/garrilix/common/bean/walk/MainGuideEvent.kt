package com.garrilix.common.bean.walk

/** Asks the home page to start (or go on with) its main guide; [from] says who asked. */
class MainGuideEvent(val step: Int, val from: String)
