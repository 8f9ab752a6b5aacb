/*
 * Lists an about-me question's answers. Every row but the last is drawn as a check box or a radio
 * button, and the last row is a confirm button. The answer layout comes from viewType, which
 * setViewType sets before the list is drawn. Each bound row reports taps to AnswerListener with
 * the answer, its position and 3 or 4. Check-box rows write the new checked state into the Answer
 * itself before they report it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Answer
import com.teltelin.answer.ui.home.HomeActivity

/**
 * The answers of an about-me question: check boxes (view type 3) or radio buttons (4), and a last
 * row whose button confirms, enabled by that row's isButtonEnable.
 */
class AboutMeAdapter(
    private val answers: ArrayList<Answer>,
    private val listener: AnswerListener,
    private val activity: HomeActivity
) : RecyclerView.Adapter<AboutMeAdapter.Holder>() {

    /**
     * Defaults to 3, so rows are check boxes unless setViewType is called. Any value other than 4
     * or 5 also inflates the check-box layout.
     */
    private var viewType = 3

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The last position always gets BUTTON, whatever viewType holds. With 4 answers, position 3 is
     * the button row. An empty list has no position that matches.
     */
    override fun getItemViewType(position: Int): Int = if (position == answers.size - 1) BUTTON else viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = when (viewType) {
            BUTTON -> R.layout.item_answer_answerbutton
            4 -> R.layout.item_answer_radiobutton
            else -> R.layout.item_answer_checkbox
        }
        return Holder(DataBindingUtil.inflate(LayoutInflater.from(activity), layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val answer = answers[position]
        // The binding's class picks the branch. A binding that matches none of the three is left
        // unbound.
        when (val binding = holder.binding) {
            is ItemAnswerAnswerbuttonBinding -> {
                binding.btnAns.isEnabled = answer.isButtonEnable
                binding.btnAns.setOnClickListener { listener.onConfirm() }
            }
            is BaseRadioItemBinding -> {
                binding.radioButton.text = answer.answerText
                binding.radioButton.isChecked = answer.isChecked
                binding.radioButton.setOnClickListener { listener.onAnswerSelected(answer, position, 4) }
            }
            is CheckBoxBinding -> {
                // The listener is cleared first, so that setting isChecked on a recycled row does
                // not fire the previous answer's listener.
                binding.checkBox.setOnCheckedChangeListener(null)
                binding.checkBox.text = answer.answerText
                binding.checkBox.isChecked = answer.isChecked
                binding.checkBox.setOnCheckedChangeListener { _, checked ->
                    answer.isChecked = checked
                    listener.onAnswerSelected(answer, position, 3)
                }
            }
        }
    }

    override fun getItemCount(): Int = answers.size

    private companion object {
        /**
         * The value 5 keeps the button row apart from the answer types 3 and 4.
         */
        const val BUTTON = 5
    }
}
