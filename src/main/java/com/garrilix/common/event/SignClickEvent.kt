package com.garrilix.common.event

/** Asks the home page to open the daily sign-in: [show] it, and whether it [auto] signs in. */
class SignClickEvent(val show: Boolean, val auto: Boolean)
