package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/getcgresult; its data is a [Result], whose fields nothing in the app reads yet. */
class AnswerQYResultBean {
    class Result
}
