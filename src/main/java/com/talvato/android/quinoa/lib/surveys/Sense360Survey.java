package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The survey-availability endpoint's answer: whether a survey is available for the user, and which.
 */
public class Sense360Survey implements Serializable {
    @SerializedName("survey_id")
    private final String surveyId;
    @SerializedName("survey_available")
    private final boolean surveyAvailable;
    @SerializedName("survey_url")
    private final String surveyUrl;
    @SerializedName("survey_title")
    private final String surveyTitle;
    @SerializedName("survey_description")
    private final String surveyDescription;
    @SerializedName("length_of_interview")
    private final int lengthOfInterview;
    @SerializedName("project_id")
    private final String projectId;
    @SerializedName("third_party_user_id")
    private final String thirdPartyUserId;

    public Sense360Survey(String surveyId, boolean surveyAvailable, String surveyUrl, String surveyTitle,
                          String surveyDescription, int lengthOfInterview, String projectId, String thirdPartyUserId) {
        this.surveyId = surveyId;
        this.surveyAvailable = surveyAvailable;
        this.surveyUrl = surveyUrl;
        this.surveyTitle = surveyTitle;
        this.surveyDescription = surveyDescription;
        this.lengthOfInterview = lengthOfInterview;
        this.projectId = projectId;
        this.thirdPartyUserId = thirdPartyUserId;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public boolean getSurveyAvailable() {
        return surveyAvailable;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public String getSurveyDescription() {
        return surveyDescription;
    }

    public int getLengthOfInterview() {
        return lengthOfInterview;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
    }
}
