package com.garrilix.common.model.callshow

/** The data of JiXingLaiDianStore/storeVedio and quxiaoStoreVedio, which the app does not read. */
class StoreVideoBean
