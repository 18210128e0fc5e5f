package com.garrilix.common.bean.walk

/** Two home task cards side by side: the first two of [tasks]. */
class NewHomeDoubleTask {
    var tasks: List<NewHomeSingleTask>? = null
}
