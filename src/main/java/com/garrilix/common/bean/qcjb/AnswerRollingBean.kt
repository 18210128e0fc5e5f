package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/broadcast; its data is a [Result], whose fields nothing in the app reads yet. */
class AnswerRollingBean {
    class Result
}
