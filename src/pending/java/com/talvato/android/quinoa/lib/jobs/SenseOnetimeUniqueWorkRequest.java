package com.talvato.android.quinoa.lib.jobs;

import unnamed.by;
import unnamed.jt0;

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
    private jt0 workRequest;
    private String name;
    private by existingWorkPolicy;

    /**
     * No null checks are made here. The values are passed through unchanged to the scheduling
     * call.
     */
    public SenseOnetimeUniqueWorkRequest(jt0 request, String name, by existingWorkPolicy){
        this.workRequest = request;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public by getExistingWorkPolicy(){
        return this.existingWorkPolicy;
    }

    public String getName() {
        return name;
    }

    public jt0 getWorkRequest(){
        return this.workRequest;
    }

    public void setExistingWorkPolicy(by existingWorkPolicy) {
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkRequest(jt0 workRequest) {
        this.workRequest = workRequest;
    }
}
