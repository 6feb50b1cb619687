/*
 * Implemented by the job place screen; the permission call carries a granted flag.
 */
package com.syvevan.view;

/**
 * The job's place screen: the location permission's answer, and the answer to applying for the job.
 */
public interface JobApplyView {
    void onLocationPermission(boolean granted);

    void onApplySuccess();

    void onApplyFailure();
}
