package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/userindex; its data is a [Result], whose fields nothing in the app reads yet. */
class AnswerHomeBean {
    class Result
}
