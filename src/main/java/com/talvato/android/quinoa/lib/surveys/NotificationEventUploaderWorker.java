/*
 * Runs as a WorkManager job that uploads stored survey notification events. work reads a
 * verification flag from the input data, builds a fresh upload task with its collaborators, and
 * passes the flag to it. The result is success whenever the upload call returns, so the task's own
 * outcome does not change what the job reports.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.users.UserDataManager;

public class NotificationEventUploaderWorker extends BaseSynchronousWorker {

    public static final String TAG = "NotificationEventUploaderWorker";

    public NotificationEventUploaderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result work(WorkerParameters workerParams) {
        // A missing key defaults to false, so jobs enqueued without this input run without
        // verification.
        boolean verification = workerParams.getInputData().getBoolean("data_collection_verification_extra",
            false);
        getNotificationEventUploaderTask().uploadNotificationEvents(verification);
        return ListenableWorker.Result.success();
    }

    /**
     * A new task and a new set of dependencies are built on every call, and nothing is cached
     * between runs. Every collaborator is given the same context from getQuinoaContext.
     */
    public NotificationEventUploaderTask getNotificationEventUploaderTask() {
        UserDataManager userDataManager = new UserDataManager(getQuinoaContext());
        return new NotificationEventUploaderTask(getQuinoaContext(),
            userDataManager,
            new SurveyNotificationEventsManager(getQuinoaContext(), new TimeHelper()),
            new HttpExceptionHandler(),
            new SurveyApiHelper());
    }
}
