// Stand-in for ShapeView (com.hjq.shape, not served here): sets a shape view's background to a
// solid colour with an optional stroke.
package com.hjq.shape.builder

import android.graphics.drawable.GradientDrawable
import android.view.View

class ShapeDrawableBuilder(private val view: View) {

    /**
     * Starts at 0; ShapeView fills these from the view's shape attributes.
     */
    private var solidColor = 0
    private var strokeColor = 0

    fun setSolidColor(color: Int): ShapeDrawableBuilder = apply { solidColor = color }

    fun setStrokeColor(color: Int): ShapeDrawableBuilder = apply { strokeColor = color }

    /** Puts the shape as the view's background. */
    fun intoBackground() {
        view.background = GradientDrawable().apply {
            setColor(solidColor)
            if (strokeColor != 0) setStroke(2, strokeColor)
        }
    }

    /** The same as [intoBackground]. */
    fun build() = intoBackground()
}
