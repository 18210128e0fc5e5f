package com.garrilix.common.bean.qcjb

/** The answer of getuserlive; its data is a [Result], whose fields nothing in the app reads yet. */
class TakeLivesBean {
    class Result
}
