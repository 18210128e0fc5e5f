package com.garrilix.common.event

/**
 * The positions that pages tag their sign-ins, binds, phone checks and rewarded videos with, so
 * each answer gets back to the page that asked.
 */
object LoginPositions {
    /**
     * Answers are routed by matching these numbers, so every value must stay unique: reusing one
     * sends an answer to two pages. The list is not in numeric order (NEW_USER_REWARD, 20, is
     * declared before RED_HOME, 10), so check the whole list before taking a new number. The
     * twenties, thirties, forties and fifties hold the rain, challenge, picture-guess and home
     * positions.
     */
    const val WECHAT = 1

    /** WithdrawHelper's WeChat bind for a withdraw. */
    const val BIND_WX = 2

    /** SignInHelper's rewarded video before the sign-in withdraw. */
    const val REWARD_POSITION = 3

    /** SignInHelper's SMS phone verification. */
    const val PHONE_VERIFY = 4

    /** WithdrawHelper's SMS phone verification. */
    const val VERIFY_PHONE = 5

    /** The cash lottery's gold popup closed without the double: the every-third ad. */
    const val NOT_CLICK_DOUBLE = 6

    /** The cash lottery's gold popup: the video before the double. */
    const val DOUBLE_GOLD = 7

    /** The home charge tab's task rows. */
    const val HOME_TASK = 8

    /** The legacy home step page's task rows. */
    const val HOME_STEP = 9

    /** The new-user red packet's rewarded video before its claim. */
    const val NEW_USER_REWARD = 20

    /** The red-rain home page's action button. */
    const val RED_HOME = 10

    /** The red-rain sign-in result's interstitial before the rain. */
    const val RED_RAIN = 21

    /** The rain result's continue button: the money of the round from the server. */
    const val RED_FALL_AGAIN = 22

    /** The rain withdraw's WeChat bind. */
    const val RED_FALL_BIND = 23

    /** The rain home's WeChat bind. */
    const val WX_BIND = 24

    /** The rain home's task video: its ad count goes to the server. */
    const val CONTINUE_AD = 25

    /** The rain home's continue button shows again after its video. */
    const val CONTINUE_VISIBLE = 26

    /** The rain home's continue video was skipped. */
    const val AD_SKIP = 27

    /** The challenge's energy-over popup: the video that gives free energy. */
    const val ANSWER_LIVES = 30

    /** The wallet's WeChat bind and SMS phone check. */
    const val USER_WALLET = 31

    /** The wallet's rewarded video before a rule withdraw. */
    const val WALLET_WITHDRAW = 32

    /** The picture-guess game's tips video: more free tips. */
    const val PIC_GUESS_IDIOM_TIPS = 40

    /** The picture-guess game's remove-distractors video: more free removals. */
    const val PIC_GUESS_IDIOM_REMOVE = 41

    /** The picture-guess game's red-paper video. */
    const val PIC_GUESS_IDIOM_RED = 42

    /** The picture-guess game's round red packet, doubled after its video. */
    const val PIC_GUESS_IDIOM_ALL_RED = 43

    /** The home floating task list's video task (rule 5). */
    const val HOME_FLOAT_VIDEO = 50

    /** The home zero-threshold red packet's video: its gold is claimed after it. */
    const val LMK_HONGBAO = 51

    /** The home red packet result's double video. */
    const val GOLD_RESULT = 52
}
