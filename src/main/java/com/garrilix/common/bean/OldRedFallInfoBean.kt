package com.garrilix.common.bean

/** The red-packet-rain round that a result popup follows; the popup only carries it. */
class OldRedFallInfoBean
