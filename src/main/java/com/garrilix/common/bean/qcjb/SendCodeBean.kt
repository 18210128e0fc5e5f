package com.garrilix.common.bean.qcjb

/** The answer of Yidun/sendCode; its data is a [Result], whose fields nothing in the app reads yet. */
class SendCodeBean {
    class Result
}
