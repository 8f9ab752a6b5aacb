/*
 * Supplies survey rows for MissionActivity: updateSurveys swaps in a new list and user distance
 * and triggers a redraw, and getView binds one Survey to a recycled or newly inflated row. Text
 * colors and the sb background depend on the survey's distance.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.mission.MissionActivity
import com.teltelin.answer.utils.Utility
import java.text.DecimalFormat

class MissionSurveyListAdapter(private val mActivity: MissionActivity) :
    BaseAdapter() {
    var surveys = ArrayList<Survey>()
    var userDistance = 0f
    /**
     * The list reference is stored, not copied, so later changes to the caller's list reach this
     * adapter.
     */
    fun updateSurveys(surveysBeans: ArrayList<Survey>, userDistance: Float) {
        this.userDistance = userDistance
        surveys = surveysBeans
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return surveys.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder?
        if (convertView == null) {
            holder = ViewHolder()
            val binding: MissionSurveyItemBinding = DataBindingUtil.inflate(
                mActivity.layoutInflater,
                R.layout.mission_survey_item,
                parent,
                false
            )
            holder.tvBonusSb = binding.tvBonusSb
            holder.time = binding.tvTime
            holder.desc = binding.tvDesc
            holder.sb = binding.tvSb
            holder.sports = binding.tvSports
            holder.name = binding.tvName
            convertView = binding.root
            convertView.tag = holder
        } else {
            // Recycled rows carry the holder set in the branch above, so this cast holds for rows
            // this adapter created.
            holder = convertView.tag as ViewHolder
        }
        val survey: Survey = surveys[position]!!
        // Distance is shown with at most one decimal digit, e.g. 3.47 becomes "3.5 mi" and 12.0
        // becomes "12 mi".
        holder.name.text = (survey.surveyDisplayName + " - "
                + DecimalFormat("##.#").format(survey.distance)
                + " mi")
        holder.desc.text = survey.note
        holder.sports.text = survey.spotsAvailable
            .toString() + " " + mActivity.getString(R.string.spots_availible_txt)
        holder.sb.text = (survey.sb
            .toString() + " " + mActivity.getString(R.string.sb_txt))
        holder.time.text = (survey.loi
            .toString() + " " + mActivity.getString(R.string.min_survey_txt))
        // Above 0.1 the spots and sb text use the primary color with a bordered sb background; at
        // 0.1 or below they are green and white on the nearby background. Both branches set all
        // three properties, so a recycled row keeps no colors from the row it showed before.
        if (survey.distance > .1) {
            holder.sports.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.colorPrimary
                )
            )
            holder.sb.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.colorPrimary
                )
            )
            holder.sb.setBackgroundResource(R.drawable.around_btn_border)
        } else {
            holder.sports.setTextColor(ContextCompat.getColor(mActivity, R.color.green))
            holder.sb.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            holder.sb.setBackgroundResource(R.drawable.bg_nearby_btn)
        }
        // Receives the raw sb value and the distance stored by updateSurveys.
        Utility.setBonusSb(mActivity, holder.tvBonusSb, survey.sb, userDistance)
        return convertView!!
    }

    /**
     * Holds the row's TextViews so getView binds them without searching the layout again; the
     * lateinit fields are filled only in the inflation branch.
     */
    private inner class ViewHolder {
        lateinit var name: TextView
        lateinit var desc: TextView
        lateinit var sports: TextView
        lateinit var sb: TextView
        lateinit var time: TextView
        lateinit var tvBonusSb: TextView
    }
}
