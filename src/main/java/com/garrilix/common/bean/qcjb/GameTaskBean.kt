package com.garrilix.common.bean.qcjb

/** The answer of Task/taskList; its data is a [Result], whose fields nothing in the app reads yet. */
class GameTaskBean {
    class Result
}
