package com.garrilix.common.event

/** Posted when an ad the page waited on was skipped, so the page goes on without its reward. */
class AdSkipEvent
