package com.garrilix.ad.msdk.presenter

/** Named by ADHelper's fields only; nothing is shown through it yet. */
class RewardVideoSinglePresenter
