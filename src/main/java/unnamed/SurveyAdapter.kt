/*
 * Backs a list view with a replaceable list of surveys: updateSurveys swaps the list and
 * multiplier and tells the view to redraw, and getView fills a freshly inflated row from one
 * survey.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.Utility

/**
 * The regular surveys of the survey list, one row each, with the bonus that the promotion's
 * multiplier adds.
 */
class SurveyAdapter(private val activity: BaseActivity) : BaseAdapter() {

    private var surveys: List<Survey> = ArrayList()
    private var answerPromoMultiplier = 0.0f

    fun updateSurveys(surveys: List<Survey>, answerPromoMultiplier: Float) {
        this.surveys = surveys
        this.answerPromoMultiplier = answerPromoMultiplier
        // Without this call the list keeps showing the old rows.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = surveys.size

    override fun getItem(position: Int): Survey = surveys[position]

    /**
     * Positions double as ids, so an id names a slot, not a survey.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val survey = surveys[position]
        val row = SurveyItemBindingBase.inflate(activity.layoutInflater)
        row.favIcon.visibility = if (survey.featured) View.VISIBLE else View.GONE
        // A survey with loi 15 reads as 15 followed by the min_txt string.
        row.loiText.text = "${survey.loi} ${activity.getString(R.string.min_txt)}"
        row.surveyNumberText.text = "${activity.getString(R.string.survey)} #${survey.surveyId}"
        // An empty note hides the icon, so its click handler cannot fire for that row.
        row.noteIcon.visibility = if (survey.note.isEmpty()) View.GONE else View.VISIBLE
        row.noteIcon.setOnClickListener { DialogUtil.getPopupWindow(activity, it, survey.note) }
        row.sbText.text = survey.sb.toString()
        Utility.setBonusSb(activity, row.bonusSb, survey.sb, answerPromoMultiplier, row.sbAreaFrame, row.minText, row.favIcon)
        return row.root
    }
}
