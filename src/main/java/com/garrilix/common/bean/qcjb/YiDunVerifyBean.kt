package com.garrilix.common.bean.qcjb

/** The answer of Yidun/verify; its data is a [Result], whose fields nothing in the app reads yet. */
class YiDunVerifyBean {
    class Result
}
