package app.update;

import android.app.Activity;
import android.content.IntentSender;

import tasks.continuation.ReviewTask;

public interface AppUpdateManager {
    /**
     * Returns true or false for the flow start and may throw if the intent cannot be sent.
     */
    @Deprecated
    boolean startUpdateFlow(UpdateAvailability info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException;

    /**
     * Result arrives asynchronously through the returned task.
     */
    ReviewTask<UpdateAvailability> getAppUpdateInfo();
}
