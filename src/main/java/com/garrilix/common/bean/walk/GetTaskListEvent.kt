package com.garrilix.common.bean.walk

/** Asks the home page to load the header's task slots again. */
class GetTaskListEvent
