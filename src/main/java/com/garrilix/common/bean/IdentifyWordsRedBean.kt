package com.garrilix.common.bean

/** The data of LookPicTureGeuss/getRed; nothing in the app reads its fields yet. */
class IdentifyWordsRedBean
