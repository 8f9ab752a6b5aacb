package com.talvato.android.quinoa.lib.jobs;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

/**
 * POJO object that encapsulates the necessary information to create a one time work request.
 * This class is useful to encapsulate a WorkRequest, a unique name and an existing work policy
 * for calling the enqueueUniqueWork method of WorkManager
 */
public class SenseOnetimeUniqueWorkRequest {

    /**
     * The fields stay mutable through the setters. SenseWorkScheduler reads them only when it
     * schedules, so later changes have no effect.
     */
    private OneTimeWorkRequest workRequest;
    private String name;
    private ExistingWorkPolicy existingWorkPolicy;

    /**
     * No null checks are made here. The values are passed through unchanged to the scheduling
     * call.
     */
    public SenseOnetimeUniqueWorkRequest(OneTimeWorkRequest request, String name, ExistingWorkPolicy existingWorkPolicy){
        this.workRequest = request;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public ExistingWorkPolicy getExistingWorkPolicy(){
        return this.existingWorkPolicy;
    }

    public String getName() {
        return name;
    }

    public OneTimeWorkRequest getWorkRequest(){
        return this.workRequest;
    }

    public void setExistingWorkPolicy(ExistingWorkPolicy existingWorkPolicy) {
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkRequest(OneTimeWorkRequest workRequest) {
        this.workRequest = workRequest;
    }
}
