package com.garrilix.common.event

/** The home guide overlay was seen already; [show] lets the page go on without it. */
class GuideShowEvent(val show: Boolean)
