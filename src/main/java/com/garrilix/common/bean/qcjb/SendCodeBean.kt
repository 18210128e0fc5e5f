package com.garrilix.common.bean.qcjb

/** The answer of Yidun/sendCode; its data is a [Result], which the app does not read. */
class SendCodeBean {
    /**
     * The class has no fields, so whatever data comes back is dropped.
     */
    class Result
}
