package com.garrilix.common.bean.walk

/** A home guide step was tapped: 1 collect the charging gold, 2 withdraw, 3 the red packet slot. */
class GuideTouchEvent(val position: Int)
