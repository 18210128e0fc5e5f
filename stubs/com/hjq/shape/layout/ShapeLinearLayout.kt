// Stand-in for ShapeView (com.hjq.shape, not served here): a LinearLayout whose shape comes from
// its background drawable.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Has no shapeDrawableBuilder, unlike ShapeView.
 */
open class ShapeLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
