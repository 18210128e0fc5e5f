package com.garrilix.common.bean.walk

/** A divider between groups of the home list. */
class HomeMeDivider
