package com.garrilix.common.bean.qcjb

/** The answer of Task/getTaskRed; its data is a [Result], whose fields nothing in the app reads yet. */
class GameTaskResultBean {
    class Result
}
