/*
 * Holds one status value, which updateAvailability returns exactly as stored.
 */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private int status;

    public int updateAvailability() {
        return this.status;
    }
}
