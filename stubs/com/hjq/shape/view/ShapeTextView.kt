// Stand-in for ShapeView (com.hjq.shape, not served here): a TextView whose shape comes from its
// background drawable.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.builder.ShapeDrawableBuilder

/**
 * Shape attributes in the layout are ignored, unlike ShapeView.
 */
open class ShapeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Recolours the background. */
    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}
