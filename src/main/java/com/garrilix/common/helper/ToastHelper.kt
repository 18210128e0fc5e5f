package com.garrilix.common.helper

/**
 * Another name for ToastUtils: both names mean the same class.
 */
typealias ToastHelper = com.garrilix.common.utils.ToastUtils
