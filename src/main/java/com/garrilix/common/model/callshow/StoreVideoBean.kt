package com.garrilix.common.model.callshow

/** The data of JiXingLaiDianStore/storeVedio and quxiaoStoreVedio; nothing in the app reads its fields yet. */
class StoreVideoBean
