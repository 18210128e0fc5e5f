package com.garrilix.common.bean

/**
 * Gold granted by a reward, the user's gold total after it, and the server's message. A home red
 * packet also brings [hongbao] (its gold) and [money] (yuan), the user's [user_hongbao] and
 * [user_money], and the [did] its double claims with [fanbei_text] on the double button.
 */
class GoldBean {
    var type: Int = 0
    var gold: Int = 0
    var user_gold: Int = 0
    var msg: String? = null
    var did: String? = null
    var hongbao: Int = 0
    var money: String? = null
    /**
     * These two are null when the answer leaves them out; the Int fields read 0.
     */
    var user_hongbao: Int? = null
    var user_money: Double? = null
    var fanbei_text: String? = null
}
