package com.garrilix.common.event

/**
 * Posted when a rewarded video ends with its reward: [code] is the reward position the ad was
 * asked for, [type] the request's ad type, so the page that showed it can go on.
 */
class ContinueEvent(val code: Int, val type: Int = 0)
