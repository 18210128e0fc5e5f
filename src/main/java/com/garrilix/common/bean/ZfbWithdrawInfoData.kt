package com.garrilix.common.bean

/** The withdraw of an Alipay lottery prize as the server offers it: the same fields as the cash lottery's. */
typealias ZfbWithdrawInfoData = WithdrawInfoData
