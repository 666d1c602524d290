/*
 * Declares app update operations: a Task yielding AppUpdateInfo, and a deprecated call that starts
 * an update flow from an activity.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

public interface AppUpdateManager {
    @Deprecated
    boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException;

    Task<AppUpdateInfo> getAppUpdateInfo();
}
