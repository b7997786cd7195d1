package jobs;

import androidx.fragment.app.l0_2;

/** A job as its host sees it: whether it was stopped, its scheduling data, and how it reports its end. */
public interface JobService {
    /** The log tag of job reports. */
    String tag = "JobService";

    boolean isStopped();

    Object getSchedulingData();

    void finishJob(l0_2 host, JobResult<?> result, Object schedulingData);
}
