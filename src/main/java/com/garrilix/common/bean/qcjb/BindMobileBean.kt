package com.garrilix.common.bean.qcjb

/** The answer of Users/bindPhone; its data is a [Result], whose fields nothing in the app reads yet. */
class BindMobileBean {
    class Result
}
