// Stand-in for com.google.android.play.core.review.ReviewManagerFactory (Play Core in-app review, not served here):
// without the Play Store there is no review dialog, so the manager it makes gives a ticket at once and its review
// flow completes at once with nothing shown, as the Store does when it decides not to show one.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Task.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Task.forResult(null);
            }
        };
    }
}
