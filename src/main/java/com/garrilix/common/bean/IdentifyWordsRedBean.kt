package com.garrilix.common.bean

/** The data of LookPicTureGeuss/getRed: the reward granted ([exp], [red] money) and the level it leaves. */
class IdentifyWordsRedBean {
    /**
     * An omitted field keeps its default of 0, but a JSON null reads null.
     */
    var exp: Int? = 0
    var red: Double = 0.0
    var current_level: Int = 1
    var current_level_exp: Int? = 0
    var next_level_exp: Int? = 0
    /** The balance after the reward. */
    var money: String? = null
}
