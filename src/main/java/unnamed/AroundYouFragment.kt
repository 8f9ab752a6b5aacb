/*
 * Shows one survey's details in a panel inside the fragment's layout. newInstance puts the survey
 * and a promo multiplier into the arguments bundle. When the view is bound, bindView casts the
 * binding and binds the included view with id around_you. It then reads the arguments back with
 * loadArguments and fills the panel through bindSurvey. The keys written in newInstance are the
 * ones loadArguments reads, so they must stay in step.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.utils.Utility
import java.text.DecimalFormat

class AroundYouFragment : BaseFragment(){

    private var answerPromoMultiplier: Float? =0.0f
    var survey: Survey? = null
    companion object Factory{
        fun newInstance(bean: Survey, answerPromoMul: Float):AroundYouFragment{
            val fragment = AroundYouFragment()
            val bundle = Bundle()
            bundle.putFloat("answerPromoMultiplier",answerPromoMul)
            bundle.putParcelable("survey",bean)
            fragment.arguments=bundle
            return fragment
        }
    }
    lateinit var  binding: FragmentBinding
    private fun loadArguments() {
        val args = arguments
        // Both values are read only when the survey key is present; otherwise survey stays null
        // and the multiplier keeps 0.0f.
        if (args != null && args.containsKey("survey")) {
            answerPromoMultiplier = args.getFloat("answerPromoMultiplier",0.0f)
            survey = args.getParcelable("survey")
        }
        }
    override fun getLayoutId(): Int {
       return  R.layout.fragment_around_you
    }

    override fun bindView(binding: ViewDataBinding, view: View) {
        this.binding= binding as FragmentBinding
        val surveyBinding = AroundYouDialogBinding.bind(this.binding.root.findViewById(R.id.around_you))
        // Must come before bindSurvey, which shows survey data only when survey is non-null.
        loadArguments()
        bindSurvey(surveyBinding)

    }

    fun bindSurvey(binding: AroundYouDialogBinding) {
        binding.run {
            // These four views are hidden on every call, even when survey is null.
            firstTextView.visibility = View.GONE
            imageView.visibility = View.GONE
            secondImageView.visibility = View.GONE
            linearLayout.visibility = View.GONE
            if(survey != null){
                val localSurvey = survey
                binding.thirdTextView.maxLines=3

                eighthTextView.text = "${localSurvey?.loi} ${activity?.getString(R.string.min_survey_txt)}"
                thirdTextView.text=localSurvey?.note
                fifthTextView.text ="${localSurvey?.sb} ${activity?.getString(R.string.sb_txt)}"
                // The pattern keeps at most one decimal, so a distance of 3.14 shows as 3.1 mi and
                // 12.0 as 12 mi.
                seventhTextView.text = "${localSurvey?.surveyDisplayName} - ${DecimalFormat("##.#").format(localSurvey?.distance)} mi"
                sixthTextView?.text = "${localSurvey?.spotsAvailable} ${activity?.getString(R.string.spots_availible_txt)}"
                sixthTextView?.setTextColor(ContextCompat.getColor((activity as BaseActivity),R.color.colorPrimary))
                Utility.setBonusSb(activity as BaseActivity,tvBonusSb,localSurvey?.sb!!,answerPromoMultiplier!!)
                fifthTextView.setTextColor(ContextCompat.getColor((activity as BaseActivity),R.color.white))

            }

        }

    }
}
