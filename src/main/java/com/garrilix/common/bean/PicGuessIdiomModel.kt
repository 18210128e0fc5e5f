package com.garrilix.common.bean

/** The answer of LookPicTureGeuss/index; its data is a [Result]: the question under way and the day's tools. */
class PicGuessIdiomModel {
    class Result {
        /** 1 when every question is answered. */
        var isFinish: Int = 0
        var redNum: Int = 0
        /** The round red packet's gold, and one question's share of it. */
        var allRealGold: Double = 0.0
        var xRealGold: Double = 0.0
        var exp: Int? = 0
        /** An interstitial after this many right answers. */
        var kdcAdRate: Int = 5
        var withdrawalLimit: String? = null
        var tipNum: Int = 0
        var tipNumAdd: Int = 0
        var removeInterferenceNum: Int = 0
        var removeInterferenceNumAdd: Int = 0
        /**
         * An omitted question gives a blank one: no answer, no picture, no characters.
         */
        var qestion: Question = Question()
        var redPacketProgress: Progress = Progress()
    }

    class Question {
        var id: Int = 0
        var rightStr: String = ""
        /** The picture's address. */
        var topic: String = ""
        var mixedCharacter: List<String> = emptyList()
    }

    /** The question's place in its red-packet round: [start] of [end]. */
    class Progress {
        /**
         * The defaults make a missing progress read 1 of 1.
         */
        var start: Int = 1
        var end: Int = 1
    }
}
