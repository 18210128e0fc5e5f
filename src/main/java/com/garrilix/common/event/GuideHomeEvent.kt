package com.garrilix.common.event

/** Whether the home guide may go on ([show]) now that what held it is done. */
class GuideHomeEvent(val show: Boolean)
