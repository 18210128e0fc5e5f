package com.garrilix.common.bean.qcjb

/** The answer of Yidun/errRecord; its data is a [Result], whose fields nothing in the app reads yet. */
class YiDunVerifyErrorBean {
    class Result
}
