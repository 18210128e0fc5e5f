package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/baoming; its data is a [Result], whose fields nothing in the app reads yet. */
class SignupActivityBean {
    class Result
}
