/*
 * Builds the third walk guide layer, placed to the right of the highlighted target and starting at
 * its edge. The layer's image shows a bitmap snapshot of the target view. Tapping the image runs a
 * callback; the callback does nothing until setCallback replaces it.
 */
package com.garrilix.walk.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import com.binioter.guideview.Component
import com.garrilix.walk.R

/**
 * 走路页面第三个引导页
 */
class GuideMainWalk3(
        private val targetView: View
) : Component {

    private var guideImageView: ImageView? = null
    private var callback: () -> Unit = {}

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.layer_main_walk_3, null)
        guideImageView = view.findViewById(R.id.guide_content_3)
        // The capture is posted to run later on the UI thread, after getView has returned and
        // guideImageView is already set.
        targetView.post { captureSnapshot() }
        guideImageView?.setOnClickListener { onContentClick(it) }
        return view
    }

    override fun getAnchor(): Int = Component.ANCHOR_RIGHT

    override fun getFitPosition(): Int = Component.FIT_START

    override fun getXOffset(): Int = -62

    override fun getYOffset(): Int = 0

    private fun onContentClick(view: View) {
        callback()
    }

    // Shows the target briefly to draw it into the guide image, then hides it again
    private fun captureSnapshot() {
        val guideImageView = guideImageView ?: return
        targetView.visibility = View.VISIBLE
        val bitmap = targetView.drawToBitmap()
        guideImageView.setImageBitmap(bitmap)
        // INVISIBLE rather than GONE keeps the target's layout space while only its drawn copy
        // shows; drawToBitmap needs a laid-out view.
        targetView.visibility = View.INVISIBLE
    }


}
