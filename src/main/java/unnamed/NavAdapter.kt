/*
 * Adapts a title array and an icon array, both set together through setItems, to drawer rows. The
 * mode decides how a row's position maps to its icon.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.teltelin.answer.R

/**
 * The drawer's entries with their icons. The icons follow the phone list (mode 1); the tablet list
 * (mode 2) has no About Me entry, so its icons skip that one.
 */
class NavAdapter(private val activity: Activity) : BaseAdapter() {

    private var titles: Array<String> = arrayOf()
    private var icons: Array<Int> = arrayOf()
    private var mode = 1

    fun setItems(titles: Array<String>, icons: Array<Int>, mode: Int) {
        this.titles = titles
        this.icons = icons
        this.mode = mode
    }

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): String = titles[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row: DrawerListItemBinding =
            DataBindingUtil.inflate(activity.layoutInflater, R.layout.drawer_list_item, parent, false)
        row.title.text = titles[position]
        // In mode 2, every row after the first skips one icon. Position 0 takes icon 0, position 1
        // takes icon 2, and position 3 takes icon 4.
        val iconIndex = if (mode == 2 && position > 0) position + 1 else position
        // An index past the end of the icon array leaves the row's icon untouched instead of
        // throwing.
        icons.getOrNull(iconIndex)?.let { row.icon.setImageResource(it) }
        return row.root
    }
}
