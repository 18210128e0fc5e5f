package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralrolio.common_business.R

/** A cell of a lottery grid: its label, and whether the draw's light is on it. */
interface LotteryItem {
    /**
     * A change to isSelected shows only after the adapter is told its data changed.
     */
    var isSelected: Boolean
    fun itemText(): String?
}

/** The cells of a nine-grid lottery for a GridView; the lit cell stands out. */
class LotteryAdapter(private val context: Context?, private val list: List<LotteryItem>) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): LotteryItem = list[position]

    /**
     * The id is the position, so ids change when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled cell is reused when it is a TextView. With no context given, the parent's
        // context builds the cell.
        val cell = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 15f
            // 80 dp tall; at density 3 that is 240 px.
            val height = (resources.displayMetrics.density * 80).toInt()
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        // Text, background and color are set on every bind, because a recycled cell keeps the last
        // item's look.
        val item = list[position]
        cell.text = item.itemText()
        cell.setBackgroundResource(if (item.isSelected) R.drawable.bg_lottery_cell_selected else R.drawable.bg_lottery_cell)
        cell.setTextColor(ContextCompat.getColor(cell.context, if (item.isSelected) R.color.lottery_cell_text_selected else R.color.lottery_cell_text))
        return cell
    }
}
