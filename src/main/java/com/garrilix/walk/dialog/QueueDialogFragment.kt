/*
 * Hosts a full-screen, transparent dialog whose layout and content come from a ContentBinder.
 * Callers create it with newInstance and then call setup to store the binder and a type value.
 * getImplLayoutId reads the layout from that binder. setupWindow strips the window of dim, padding
 * and background, stretches it edge to edge, and then hands the dialog and its view to the binder.
 * If binding throws, the dialog is dismissed at once.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

class QueueDialogFragment : BaseDialogFragment() {


    /**
     * Null until setup is called; while it is null the layout id is 0 and no binding happens.
     */
    private var binder: ContentBinder? = null
    /**
     * Defaults to 0 and can only be changed through setup.
     */
    var type = 0
        private set

    fun setup(binder: ContentBinder, type: Int) {
        this.binder = binder
        this.type = type
    }

    override fun getImplLayoutId(): Int = binder?.getLayout() ?: 0


    override fun setupWindow(view: View) {
        // Returns early without binding when the dialog or its window is not yet available.
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        window.run {
            setDimAmount(0f)

            //隐藏状态栏(如果不需要全屏布局相关属性可以不设置)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            decorView.setPadding(0, 0, 0, 0)
            decorView.setBackgroundColor(Color.TRANSPARENT)

            //窗口撑满屏幕
            attributes = attributes.also { attr ->
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                attr.height = ViewGroup.LayoutParams.MATCH_PARENT
                // On API 28 and later, content extends into short-edge display cutouts and lays
                // out behind the status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    attributes = attributes.also {
                        it.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    }
                    decorView.systemUiVisibility = (
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            )
                }
            }


        }

        // Any Throwable from the binder, not just exceptions, closes the dialog via
        // dismissDialog(false).
        try {
            binder?.onBindDialog(dialog, view)
        } catch (t: Throwable) {
            dismissDialog(false)
        }

    }

    fun dismissDialog(processNow: Boolean) = dismissWithAnimation(processNow)


    interface ContentBinder {
        fun getLayout(): Int
        fun onBindDialog(dialog: Dialog, view: View)
    }

    companion object {
        /**
         * The arguments are an empty Bundle, so setup still has to be called on the returned
         * fragment.
         */
        fun newInstance(): QueueDialogFragment {
            val args = Bundle()
            val fragment = QueueDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
