// Stand-in for ShapeView (com.hjq.shape, not served here): a plain view whose shape comes from its
// background drawable.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.hjq.shape.builder.ShapeDrawableBuilder

/**
 * Shape attributes in the layout are ignored, unlike ShapeView.
 */
open class ShapeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Recolours the background. */
    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}
