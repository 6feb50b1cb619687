/*
 * One callback that hands a screen the Job list to show.
 */
package com.syvevan.contract.invite;

import com.syvevan.model.Job;

import java.util.List;

public interface JobListView {
    void showJobList(List<Job> jobs);
}
