// Stand-in for com.zzxy.httplibrary (a private HTTP library, not served here): its JSON response envelope.
package com.zzxy.httplibrary

/**
 * The envelope every server answer comes in: {"code": Int, "msg": String?, "data": T?}.
 * [code] equal to [SUCCESS] (1) means the request succeeded and [data] holds the result; any other
 * code is a refusal whose reason is in [msg].
 */
class QdResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    companion object {
        const val SUCCESS = 1
    }
}
