package com.talvato.android.quinoa.lib.surveys;

/**
 * The survey notification that the SDK shows: the survey it leads to, who handles the tap
 * ({@link NotificationSender#SENSE360_REDIRECT_HANDLER} or {@link NotificationSender#APP_REDIRECT_HANDLER}) and the
 * least time between two sendings.
 */
public class SurveyNotification {
    private String id;
    private String url;
    private String title;
    private String text;
    private String projectId;
    private int lengthOfInterview;
    private String thirdPartyUserId;
    private final String redirectHandler;
    private final long interval;

    public SurveyNotification(String redirectHandler, long interval) {
        this.redirectHandler = redirectHandler;
        this.interval = interval;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setLengthOfInterview(int lengthOfInterview) {
        this.lengthOfInterview = lengthOfInterview;
    }

    public void setThirdPartyUserId(String thirdPartyUserId) {
        this.thirdPartyUserId = thirdPartyUserId;
    }

    public String getRedirectHandler() {
        return redirectHandler;
    }

    public long getInterval() {
        return interval;
    }
}
