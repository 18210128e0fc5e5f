package com.garrilix.common.bean.qcjb

/** Where a bottom feed ad goes: inside a dialog or a page, the scene name it is shown under, and the did. */
data class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)
