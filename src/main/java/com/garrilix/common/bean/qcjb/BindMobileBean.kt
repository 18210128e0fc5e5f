package com.garrilix.common.bean.qcjb

/** The answer of Users/bindPhone; its data is a [Result], which the app does not read. */
class BindMobileBean {
    /**
     * The class has no fields, so whatever data comes back is dropped.
     */
    class Result
}
