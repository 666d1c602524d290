// Stand-in for Play Core's AppUpdateManagerFactory (in-app updates, not served here), making the app's
// app.update.AppUpdateManager: without the Play Store no update is ever offered, so the update info it gives has
// no availability status (0) and an update flow never starts.
package app.update;

import android.app.Activity;
import android.content.Context;

import tasks.continuation.ReviewTask;

public class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public boolean startUpdateFlow(UpdateAvailability info, int type, Activity activity, int requestCode) {
                return false;
            }

            @Override
            public ReviewTask<UpdateAvailability> getAppUpdateInfo() {
                return ReviewTask.forResult(new UpdateAvailability());
            }
        };
    }
}
