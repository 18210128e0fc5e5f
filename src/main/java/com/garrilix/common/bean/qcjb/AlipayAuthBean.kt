package com.garrilix.common.bean.qcjb

/** The answer of AliPay/authStr; its data is a [Result], whose fields nothing in the app reads yet. */
class AlipayAuthBean {
    class Result
}
