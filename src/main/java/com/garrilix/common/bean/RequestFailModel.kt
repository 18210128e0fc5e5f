package com.garrilix.common.bean

/**
 * A failed request: [success] is true when the server answered (with a refusing [code]) and false
 * when it could not be reached.
 */
data class RequestFailModel(val success: Boolean, val code: Int, val errMsg: String)
