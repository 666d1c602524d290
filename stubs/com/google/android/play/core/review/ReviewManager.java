// Stand-in for com.google.android.play.core.review.ReviewManager (Play Core in-app review, not served here): asks
// for a review ticket, then launches the review flow with it; both answer through tasks.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
