package com.syvevan.view;

import com.syvevan.model.Area;
import com.syvevan.model.Job;
import com.syvevan.model.Post;
import com.syvevan.model.Target;

import java.util.List;

/**
 * The filter screen receives jobs, areas, names, targets and posts as lists, and a failed refresh.
 */
public interface RecruitFilterView {
    void showFilterJobs(List<Job> jobs);

    void showFilterAreas(List<Area> areas);

    void showFilterNames(List<String> names);

    void showFilterTargets(List<Target> targets);

    void showFilterPosts(List<Post> posts);

    void finishRefresh();
}
