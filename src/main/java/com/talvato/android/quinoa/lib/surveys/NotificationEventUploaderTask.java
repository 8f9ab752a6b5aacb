package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the kept survey notification events to the survey API and forgets those it took.
 */
public class NotificationEventUploaderTask {
    private static final Tracer TRACER = new Tracer(NotificationEventUploaderTask.class.getSimpleName());
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final QuinoaContext quinoaContext;
    private final UserDataManager userDataManager;
    private final SurveyNotificationEventsManager eventsManager;
    private final HttpExceptionHandler httpExceptionHandler;
    private final SurveyApiHelper surveyApiHelper;

    public NotificationEventUploaderTask(QuinoaContext quinoaContext, UserDataManager userDataManager,
                                         SurveyNotificationEventsManager eventsManager,
                                         HttpExceptionHandler httpExceptionHandler, SurveyApiHelper surveyApiHelper) {
        this.quinoaContext = quinoaContext;
        this.userDataManager = userDataManager;
        this.eventsManager = eventsManager;
        this.httpExceptionHandler = httpExceptionHandler;
        this.surveyApiHelper = surveyApiHelper;
    }

    /**
     * @param verification Whether this upload verifies the data collection (the server is told so).
     * @return Whether every kept event was uploaded.
     */
    public boolean uploadNotificationEvents(boolean verification) {
        List<SurveyNotificationEvent> events = eventsManager.getNotificationEvents();
        if (events.isEmpty()) {
            TRACER.trace("No notification events to upload");
            return true;
        }
        JsonObject body = new JsonObject();
        body.addProperty("app_id", quinoaContext.getAppId());
        body.addProperty("third_party_user_id", userDataManager.getThirdPartyUserId());
        body.addProperty("verification", verification);
        body.add("events", GlobalGson.INSTANCE.toJsonTree(events));
        HttpUrl url = HttpUrl.parse(QuinoaSettingsManager.getInstance().getNotificationEventsEndpoint()).newBuilder()
                .addQueryParameter("access_id", surveyApiHelper.getAccessId()).build();
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = OkHttpSingleton.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                TRACER.traceWarning("Notification events upload failed with status code " + response.code());
                return false;
            }
            eventsManager.removeNotificationEvents(events.size());
            TRACER.trace("Uploaded " + events.size() + " notification events");
            return true;
        } catch (Exception e) {
            httpExceptionHandler.handle(TRACER, e);
            return false;
        }
    }
}
