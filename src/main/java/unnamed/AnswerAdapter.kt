/*
 * Shows the answer rows in a RecyclerView. Each row is a list of strings, and each holder gets one
 * inflated, data-bound row whose answer text, percent label and progress bar are filled in at bind
 * time.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.teltelin.answer.R

/**
 * The daily poll's results: one row per answer, from [answer text, votes, percent].
 */
class AnswerAdapter(private val context: Context) : RecyclerView.Adapter<AnswerAdapter.Holder>() {

    private var items = ArrayList<ArrayList<String>>()

    fun setItems(items: ArrayList<ArrayList<String>>) {
        // Keeps the caller's list itself, not a copy.
        this.items = items
    }

    class Holder(val binding: DailyMontionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daily_montion_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        /**
         * Only slots 0 and 2 are read. A missing or non-integer percent, such as "45.5", gives 0,
         * so the row shows "0%" and an empty bar; a missing slot 0 gives empty text.
         */
        val percent = item.getOrNull(2)?.toIntOrNull() ?: 0
        holder.binding.answerTxt.text = item.getOrNull(0).orEmpty()
        holder.binding.percent.text = "$percent%"
        holder.binding.progressView.progress = percent
    }

    override fun getItemCount(): Int = items.size
}
