package com.garrilix.walk.home.model

/**
 * One character cell of the picture-guess game: an answer cell (state 0 normal, 1 selected, 2 right,
 * 3 wrong) or a candidate, which is [selectable] until placed and may be [removed] by the remove tool.
 */
data class IdiomWordBean(
    var word: String? = "",
    var state: Int = 0,
    var selectable: Boolean = true,
    var removed: Boolean = false,
)
