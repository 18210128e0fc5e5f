/*
 * Animates a view in by scaling it to full size and opacity, and out by shrinking it toward a
 * pivot while fading. prepare sets the small, transparent state that show grows from.
 */
package unnamed

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator

class PressScaleEffect(
    target: View,
    val pivotX: Float?,
    val pivotY: Float?,
    duration: Int) : ViewEffect(target, duration) {

    var startScale = 0.95f

    override fun show() {
        view.post {
            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration.toLong()).setInterpolator(
                LinearInterpolator()
            ).start()
        }
    }

    override fun hide() {
        // When disabled, hide leaves the view untouched.
        if (disabled) return
        // Pivots are in pixels, so the 0.2 fallback sits at the view's top-left corner.
        view.pivotX = pivotX ?: 0.2f
        view.pivotY = pivotY ?: 0.2f
        val animator: ViewPropertyAnimator = view.animate().scaleX(0.1f).scaleY(0.1f).alpha(0.2f).setDuration(duration.toLong()).setInterpolator(
            LinearInterpolator()
        )
        configure(animator)
        animator.start()
    }

    override fun prepare() {
        view.scaleX = startScale
        view.scaleY = startScale
        view.alpha = 0f
        // Posted because measured sizes are known only after layout. A view 200 px wide gets
        // pivotX 100.
        view.post { centerPivot() }
    }

    private fun centerPivot() {
        view.pivotX = view.measuredWidth * 0.5f
        view.pivotY = view.measuredHeight * 0.5f
    }

}
