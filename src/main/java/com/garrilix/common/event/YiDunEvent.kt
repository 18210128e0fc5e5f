package com.garrilix.common.event

/** The server's verdict on a captcha: [success] when it accepted it. */
class YiDunEvent(val success: Boolean)
