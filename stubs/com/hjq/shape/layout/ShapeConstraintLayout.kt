// Stand-in for ShapeView (com.hjq.shape, not served here): a ConstraintLayout whose shape comes
// from its background drawable.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.hjq.shape.builder.ShapeDrawableBuilder

/**
 * Shape attributes in the layout are ignored, unlike ShapeView.
 */
open class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Recolours the background. */
    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}
