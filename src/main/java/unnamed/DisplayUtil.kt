/*
 * Static helpers that launch an activity of a reified type and convert between dp and pixels using
 * the display density. The screen size methods read pixel metrics and pass them through pxToDp, so
 * they return dp.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

class DisplayUtil {

    companion object {
        /**
         * Builds an explicit Intent for T, lets block add extras or flags, then starts it from
         * context.
         */
        inline fun <reified T> startActivity(context: Context, block: Intent.() -> Unit) {
            val intent = Intent(context, T::class.java)
            intent.block()
            context.startActivity(intent)
        }

        //dp转px
        fun dpToPx(dp: Float, context: Context): Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest value: 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28 px.
            return (dp * density + 0.5f).toInt()
        }


        //获取屏幕高度
        fun getScreenHeight(context: Context): Int {
            //获取WindowManager
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            //创建一个DisplayMetrics对象
            val dm = DisplayMetrics()

            //取得窗口属性
            wm.defaultDisplay.getMetrics(dm)

            //窗口高度
            val screenHeight = dm.heightPixels
            // Converted to dp, so 2400 px at density 3 gives 800.
            return pxToDp(screenHeight.toFloat(), context)
        }


        //获取屏幕宽度
        fun getScreenWidth(context: Context): Int {
            //获取WindowManager
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            //创建一个DisplayMetrics对象
            val dm = DisplayMetrics()

            //取得窗口属性
            wm.defaultDisplay.getMetrics(dm)

            //窗口的宽度
            val screenWidth = dm.widthPixels

            return pxToDp(screenWidth.toFloat(), context)
        }


        //px转dp
        fun pxToDp(px: Float, context: Context): Int {
            val density = context.resources.displayMetrics.density
            // Same rounding as dpToPx: 1080 px at density 2.75 gives 392.7 + 0.5, which truncates
            // to 393.
            return (px / density + 0.5f).toInt()
        }
    }


}
