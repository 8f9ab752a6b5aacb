/*
 * Holds the survey state for a screen. Each load method builds a request and hands it to the
 * surveys repository together with the LiveData field for that call. sortSurveys splits a survey
 * list into bucket lists that callers read directly. The GPS survey status is kept in the
 * preference store rather than in a field.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.pojo.requests.MissionSurveyRequest
import com.teltelin.answer.pojo.response.InStoreOffersResponse
import com.teltelin.answer.pojo.response.MissionSurveysResponse
import com.teltelin.answer.pojo.response.SurveysResponse
import org.koin.core.component.KoinComponent

class MissionSurveysViewModel(app: SBAnswerApplication, private val surveysRepo: SurveysRepository)
    : ConfigViewModel(app), KoinComponent {

    /**
     * Each of these three LiveData fields goes to one repository call: allSurveysData to
     * getSurveys, gpsSurveysData to getGpsSurveys and missionSurveysData to getMissionSurveys.
     */
    var allSurveysData = MutableLiveData<Resource<SurveysResponse>>()
    var gpsSurveysData = MutableLiveData<Resource<InStoreOffersResponse>>()
    var missionSurveysData = MutableLiveData<Resource<MissionSurveysResponse>>()

    /**
     * featuredSurveys, projectType101Surveys, regularSurveys and projectType104Surveys are cleared
     * and refilled on every sortSurveys call.
     */
    var featuredSurveys = ArrayList<Survey>()
    var projectType101Surveys = ArrayList<Survey>()
    var regularSurveys = ArrayList<Survey>()
    var projectType104Surveys = ArrayList<Survey>()
    var pendingSurveys = ArrayList<Survey>()

    /**
     * Sets the token on the request that is passed in and returns that same object, so the
     * caller's request is changed as well.
     */
    fun attachToken(request: MissionSurveyRequest): MissionSurveyRequest {
        request.token = getToken()
        return request
    }

    fun requestMissionSurveys(lat : String?, lng : String?){
        val request = MissionSurveyRequest()
        // Both coordinates must be non-null, because the !! operators throw NullPointerException
        // before any request reaches the repository.
        request.lat = lat!!
        request.lng = lng!!
        request.mission = true
        surveysRepo.getMissionSurveys(attachToken(request),missionSurveysData)
    }

    fun loadAllSurveys() {
        surveysRepo.getSurveys(buildRequest(),allSurveysData)
    }

    fun loadGpsSurveys() {
        surveysRepo.getGpsSurveys(buildRequest(),gpsSurveysData)
    }

    fun sortSurveys(surveyList : ArrayList<Survey>){

        regularSurveys.clear()
        featuredSurveys.clear()
        projectType101Surveys.clear()
        projectType104Surveys.clear()

        // The checks put each survey in at most one bucket. Type 104 always goes to
        // projectType104Surveys, whatever its featured flag. Otherwise a featured non-101 survey
        // goes to featuredSurveys, an unfeatured 101 to projectType101Surveys and an unfeatured
        // non-101 to regularSurveys. A survey with featured=true and projectType=101 matches none
        // of these and lands in no list.
        for((index) in surveyList.withIndex()){
            if(surveyList[index].projectType == 104)
                projectType104Surveys.add(surveyList[index])
            else{
                if(surveyList[index].featured && surveyList[index].projectType != 101){
                    featuredSurveys.add(surveyList[index])
                }
                if(!surveyList[index].featured && surveyList[index].projectType == 101){
                    projectType101Surveys.add(surveyList[index])
                }
                if(!surveyList[index].featured && surveyList[index].projectType != 101){
                    regularSurveys.add(surveyList[index])
                }
            }
        }
    }

    /**
     * Backed by the preference store under "gps_survey_status", so every get and set reads or
     * writes storage, and the value outlives this ViewModel.
     */
    var gpsSurveyStatus : String
        get() = preferenceStore().getString("gps_survey_status")
        set(gpsStatus) = preferenceStore().putString("gps_survey_status", gpsStatus)
}
