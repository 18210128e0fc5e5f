package com.garrilix.common.bean

/** The answer of LookPicTureGeuss/index; its data is a [Result], whose fields nothing in the app reads yet. */
class PicGuessIdiomModel {
    class Result
}
