package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/signed and Sign/cycgqd; its data is a [Result], whose fields nothing in the app reads yet. */
class SignInResultBean {
    class Result
}
