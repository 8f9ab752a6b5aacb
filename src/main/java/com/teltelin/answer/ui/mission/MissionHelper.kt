/*
 * Prepares nearby mission surveys for display by measuring each survey's distance from the user,
 * collapsing surveys of one vendor and store, and binding a survey to a row view. computeDistances
 * changes the surveys in place, writing distance and sometimes shifting coordinates, then returns
 * the whole response to MissionActivity through showSurveys. DistanceComparator and bindSurveyView
 * both read that stored distance, so they depend on computeDistances having run first.
 */
package com.teltelin.answer.ui.mission

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.pojo.response.MissionSurveysResponse
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.Utility
import java.text.DecimalFormat
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

class MissionHelper(val activity: MissionActivity) {


    /**
     * When the response or its surveys list is null, this does nothing and never calls
     * showSurveys; otherwise both coordinate strings must be non-null and parse as doubles.
     */
    fun computeDistances(
        missionSurveysResponse: MissionSurveysResponse?,
        strLattitude: String?,
        strLongitude: String?
    ) {
        if (missionSurveysResponse?.surveys != null) {
            val tSurveys = missionSurveysResponse.surveys
            val lSize = tSurveys.size
            var i = 0
            while (i < lSize) {
                // Coordinates are captured before the inner loop, so the nudge never accumulates
                // and the distance below uses the unshifted position. With three surveys at one
                // point, surveys 0 and 1 each move by 0.00001 once, and survey 2, with no later
                // match, keeps its position.
                val lLatitude: Double = tSurveys[i].missionLatitude
                val lLongitude: Double = tSurveys[i].missionLongitude
                var j = i + 1
                while (j < lSize) {
                    // Nudge surveys sharing the same location so they don't overlap
                    if (lLatitude == tSurveys[j].missionLatitude && lLongitude == tSurveys[j].missionLongitude) {
                        tSurveys[i].missionLatitude = lLatitude - 0.00001
                        tSurveys[i].missionLongitude = lLongitude - 0.00001
                    }
                    ++j
                }
                // "M" matches neither handled unit code, so the result stays in miles.
                val distance: Double = distance(
                    strLattitude!!.toDouble(),
                    strLongitude!!.toDouble(),
                    lLatitude,
                    lLongitude,
                    "M"
                )
                tSurveys[i].distance = distance
                ++i
            }

            activity.showSurveys(missionSurveysResponse)
        }
    }


    // Great-circle distance in miles; "K" gives kilometres, "N" nautical miles
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double, unit: String): Double {
        var dist = sin(toRadians(lat1)) * sin(toRadians(lat2)) + cos(toRadians(lat1)) * cos(
            toRadians(lat2)
        ) * cos(toRadians(lon1 - lon2))
        // Clamping stops rounding error just outside [-1, 1] from making acos return NaN for
        // identical or antipodal points. Degrees times 69.09 gives miles: two equator points one
        // degree of longitude apart give 69.09 mi, 111.19 km with "K" and about 60.0 with "N".
        dist = toDegrees(acos(dist.coerceIn(-1.0, 1.0))) * 69.09
        if (unit == "K") {
            dist *= 1.609344
        } else if (unit == "N") {
            dist *= 0.8684
        }
        return dist
    }

    fun toDegrees(rad: Double) = (rad * 180 / Math.PI)


    fun toRadians(deg: Double) = (deg * Math.PI / 180.0)


    /**
     * Orders surveys by ascending distance, and equal distances compare as 0.
     */
    inner class DistanceComparator : Comparator<Survey> {
        override fun compare(obj1: Survey, obj2: Survey): Int {
            return if (obj1.distance < obj2.distance) {
                -1
            } else if (obj1.distance > obj2.distance) {
                1
            } else 0
        }
    }

    // Keeps one survey per vendor/store, preferring the one with the higher sb value
    fun filterNearestPerStore(inList: ArrayList<Survey>): ArrayList<Survey> {
        val outList = java.util.ArrayList<Survey>()
        val surveyMap = HashMap<String, Survey>()
        for (survey in inList) {
            val key: String = survey.vendorid.toString() + "_" + survey.storeID
            if (surveyMap.containsKey(key)) {
                val savedSurvey: Survey? = surveyMap.get(key)
                if (savedSurvey!!.sb <= survey.sb) {
                    survey.isMultipleLocation = true
                    surveyMap.put(key, survey)
                } else {
                    surveyMap[key]!!.isMultipleLocation = true
                }
            } else {
                surveyMap.put(key, survey)
            }
        }
        outList.addAll(surveyMap.values.toList())
        return outList
    }

    fun bindSurveyView(view: View, bean: Survey, greenBean: java.util.ArrayList<Survey>, conversionRate: Float){
        val time = view.findViewById<TextView>(R.id.survey_time)
        val tvBonusSb = view.findViewById<TextView>(R.id.tvBonusSb)
        time.text =
            (bean.loi.toString() + " " + activity.resources.getString(R.string.min_survey_txt))
        val desc: TextView = view.findViewById<TextView>(R.id.desc)
        desc.text = "" + bean.note.toString()
        val sbTxtView: TextView = view.findViewById<TextView>(R.id.sb)
        sbTxtView.text = (bean.sb.toString() + " " + activity.getString(R.string.sb_txt))

        val surveyName: TextView = view.findViewById<TextView>(R.id.survey_name)
        Log.e("dis", DecimalFormat("##.#").format(bean.distance) + " mi " + bean.distance)
        surveyName.text = (bean.surveyDisplayName + " - " +
                DecimalFormat("##.##").format(bean.distance) + " mi")
        val sport: TextView = view.findViewById<TextView>(R.id.sports)
        sport.text =
            (bean.spotsAvailable.toString() + " " + activity.resources
                .getString(R.string.spots_availible_txt))
        Utility.setBonusSb(activity, tvBonusSb!!, bean.sb, conversionRate)

        // These colours are set on every bind, so a reused view always gets the green spots text
        // and the white sb label.
        sport.setTextColor(ContextCompat.getColor(activity, R.color.green))
        sbTxtView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        sbTxtView.setBackgroundResource(R.drawable.bg_nearby_btn)

        // The survey opened on a tap comes from the view's tag, not from bean, so the tag must
        // hold the row's index in greenBean. A missing or non-numeric tag or an out-of-range index
        // is caught and printed, and the tap then opens nothing.
        view.setOnClickListener(View.OnClickListener { v ->
            if (v != null) {
                try {
                    val index: Int = v.getTag().toString().toInt()
                    DialogUtil.openNearByDialogFragment(activity, greenBean[index], conversionRate, greenBean)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
   }


}
