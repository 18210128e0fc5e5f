package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One line that shows the given texts in turn, the next one every [INTERVAL] ms while attached. */
class VerticalScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var texts: List<String> = emptyList()
    private var index = 0

    private val next = object : Runnable {
        override fun run() {
            if (texts.isEmpty()) return
            // With 3 texts, index 2 wraps to 0.
            index = (index + 1) % texts.size
            text = texts[index]
            postDelayed(this, INTERVAL)
        }
    }

    fun setData(list: List<String>?) {
        // Drops any pending switch so two loops never run.
        removeCallbacks(next)
        texts = list.orEmpty()
        index = 0
        text = texts.firstOrNull()
        // A single text stays still.
        if (texts.size > 1) postDelayed(next, INTERVAL)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a reattach from starting a second loop.
        removeCallbacks(next)
        if (texts.size > 1) postDelayed(next, INTERVAL)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the loop so a detached view is not updated.
        removeCallbacks(next)
    }

    private companion object {
        const val INTERVAL = 2500L
    }
}
