package com.garrilix.common.bean.walk

/** Posted with the hundred-yuan activity's red packets for the home page to show its popup. */
class BaiYuanTKEvent(val bean: BaiYuanListBean)
