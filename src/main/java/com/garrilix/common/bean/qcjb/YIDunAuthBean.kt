package com.garrilix.common.bean.qcjb

/** The answer of Yidun/oneclick; its data is a [Result], whose fields nothing in the app reads yet. */
class YIDunAuthBean {
    class Result
}
