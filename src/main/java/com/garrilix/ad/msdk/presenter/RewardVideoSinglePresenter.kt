package com.garrilix.ad.msdk.presenter

/** The type of one ADHelper field only; nothing is shown through it. */
class RewardVideoSinglePresenter
