package com.garrilix.common.bean.qcjb

/** The answer of getuserlive; its data is a [Result]. */
class TakeLivesBean {
    /** The user's [lives] after the free energy was taken. */
    class Result {
        /**
         * Null means the key was missing, which is not the same as 0 lives.
         */
        var lives: Int? = null
    }
}
