/*
 * Fades an adapter item in for BaseAnimation: a single ObjectAnimator moves the view's alpha from
 * startAlpha, 0 by default, to fully opaque over 300 ms at constant speed.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class AlphaInAnimation(private val startAlpha: Float = 0f) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
                duration = 300
                interpolator = LinearInterpolator()
            }
        )
    }
}
