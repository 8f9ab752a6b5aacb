/*
 * Background worker that builds a fresh survey availability refresher task, with all its
 * collaborators, on each run. It runs the task's doJob synchronously. Its TAG is also the key the
 * task uses to record that a pass has finished.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;

public class SurveyAvailabilityNotificationRefresherWorker extends BaseSynchronousWorker {

    /**
     * Read by the task when it saves the last execution time for a finished pass, separate from
     * the task's own send-time key.
     */
    public static final String TAG = "SurveyAvailabilityNotificationRefresherWorker";

    public SurveyAvailabilityNotificationRefresherWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result work(WorkerParameters parameters) {
        getNotificationAvailabilityRefresherTask().doJob();
        return ListenableWorker.Result.success();
    }

    /**
     * Builds a new dependency graph on every call, so no state is carried between runs except what
     * the collaborators persist through the context. The same validator instance serves both the
     * notification manager and the task. The same config provider singleton goes to the sender,
     * the refresh controller and the task.
     */
    public SurveyAvailabilityNotificationRefresherTask getNotificationAvailabilityRefresherTask() {
        QuinoaContext quinoaContext = getQuinoaContext();
        // build dependencies to use in task
        SurveyValidator surveyValidator = new SurveyValidator();
        SurveyNotificationManager surveyNotificationManager = new SurveyNotificationManager(quinoaContext, surveyValidator);
        TimeHelper timeHelper = new TimeHelper();
        // This time helper is shared with the task. The events manager further down gets its own
        // separate TimeHelper instance.
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, timeHelper);
        // The system notification manager is shared by the channel creator and the sender, so
        // channels are created on the same service that posts notifications.
        NotificationManager notificationManagerSystemService = quinoaContext.getNotificationManager();
        NotificationPrefsManager notificationPrefsManager = new NotificationPrefsManager(quinoaContext);
        NotificationChannelCreator notificationChannelCreator = new NotificationChannelCreator(notificationManagerSystemService);
        SdkManager sdkManager = new SdkManager(quinoaContext);
        ConfigProvider configProvider = ConfigProvider.INSTANCE;
        NotificationSender notificationSender = new NotificationSender(
                quinoaContext,
                configProvider,
                notificationManagerSystemService,
                notificationPrefsManager,
                notificationChannelCreator,
                sdkManager);
        NotificationRefresherController notificationRefresherController = new NotificationRefresherController(quinoaContext, configProvider);
        SurveyNotificationEventsManager surveyNotificationEventsManager = new SurveyNotificationEventsManager(quinoaContext, new TimeHelper());
        UserDataManager userDataManager = new UserDataManager(quinoaContext);
        // The downloader combines the context, the user data manager and a new API helper to fetch
        // availability on each doJob call.
        SurveyAvailabilityDownloader surveyAvailabilityDownloader = new SurveyAvailabilityDownloader(
                quinoaContext,
                userDataManager,
                new SurveyApiHelper());

        return new SurveyAvailabilityNotificationRefresherTask(
                quinoaContext,
                timeHelper,
                scheduledServiceManager,
                sdkManager,
                surveyNotificationManager,
                configProvider,
                surveyValidator,
                notificationSender,
                notificationRefresherController,
                surveyNotificationEventsManager,
                surveyAvailabilityDownloader);
    }
}
