package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/broadcast; its data is a [Result]. */
class AnswerRollingBean {
    /** The rolling broadcast's lines, newest first. */
    class Result {
        /**
         * Null, not empty, when the answer has no list.
         */
        var broadcastList: List<Broadcast>? = null
    }

    /** One line: who withdrew how much. */
    class Broadcast {
        var nickname: String? = null
        /**
         * The amount, as text.
         */
        var money: String? = null
    }
}
