package com.garrilix.answer.mvvm.ui.dialog.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

/** The app's centred popup: a CenterPopupView its dialogs extend. */
abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context)
