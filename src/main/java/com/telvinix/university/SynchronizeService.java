/*
 * Each time this service is started, it schedules a periodic job that points back at this same
 * service. On each run of that job, it restarts MsgService if a user is logged in and MsgService's
 * static keep-alive instance is missing or not working.
 */
package com.telvinix.university;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;

import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

/**
 * API 21 及以上的保活服务：启动时注册一个周期任务，任务执行时若已登录而 MsgService 未在工作则重新启动它
 * （API 21 以下由 AlarmManager + DaemonBroadCastReceiver 完成）
 */
public class SynchronizeService extends JobService {
    private static final String TAG = "SynchronizeService";
    private static final int JOB_ID = 1235;
    /**
     * One minute; the platform may enforce a larger minimum period than this.
     */
    private static final long PERIOD_MILLIS = 60 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(this, SynchronizeService.class))
                    .setPeriodic(PERIOD_MILLIS)
                    .build();
            // Scheduling again with the same JOB_ID replaces the earlier job instead of adding
            // one, so repeated starts leave a single periodic job.
            scheduler.schedule(jobInfo);
        }
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        MyLog.e(TAG, "onStartJob");
        if (SpManager.getHasLogin()
                && (MsgService.mKeepAliveService == null || !MsgService.mKeepAliveService.isWorking())) {
            startService(new Intent(this, MsgService.class));
        }
        // The only work is a startService call, so the job reports itself finished at once.
        // onStopJob returning false asks for no retry of this run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
