package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

/** The red-rain sign-in answer: [uGold] is the amount (yuan) gathered toward the 100-yuan withdraw. */
data class RedSignInfoBean(@SerializedName("u_gold") val uGold: String? = null)
