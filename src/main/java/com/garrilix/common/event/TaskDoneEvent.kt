package com.garrilix.common.event

/** A rewarded video for [position] ended with its reward; [extra] is what the video was asked with. */
class TaskDoneEvent(val position: Int, val extra: String? = null)
