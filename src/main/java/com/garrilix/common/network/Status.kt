package com.garrilix.common.network

/** Where a page's load stands: data in, an answer without data, failed, or still under way. */
enum class Status { SUCCESS, EMPTY, ERROR, LOADING }
