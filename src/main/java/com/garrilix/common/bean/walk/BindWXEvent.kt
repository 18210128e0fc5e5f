package com.garrilix.common.bean.walk

/** Posted when WeChat hands back a sign-in code for the position that asked for it. */
class BindWXEvent(val code: String?, val position: String?)
