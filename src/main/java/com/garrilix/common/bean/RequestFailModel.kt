package com.garrilix.common.bean

/**
 * A failed request: [success] is true when the server answered (with a refusing [code]) and false
 * when it could not be reached. The no-argument form is filled in field by field.
 */
data class RequestFailModel(var success: Boolean = true, var code: Int = 0, var errMsg: String = "")
