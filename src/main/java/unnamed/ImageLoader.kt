package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Shows a picture (a drawable id or an image URL) in an image view, its corners rounded by [radius] dp. */
object ImageLoader {

    @JvmStatic
    @JvmOverloads
    fun load(context: Context, src: Any?, imageView: ImageView, radius: Float = 0f) {
        // An Int is taken as a drawable id and set directly, so radius does not apply to it.
        if (src is Int) {
            imageView.setImageResource(src)
            return
        }
        val request = Glide.with(context).load(src)
        // For example, 8 dp at density 2.75 is 22 px. Under 1 px, the corners stay square.
        val px = (radius * context.resources.displayMetrics.density).toInt()
        (if (px > 0) request.transform(RoundedCorners(px)) else request).into(imageView)
    }
}
