package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/signinpage and Sign/cycgqdym; its data is a [Result], whose fields nothing in the app reads yet. */
class AnswerSignInBean {
    class Result
}
