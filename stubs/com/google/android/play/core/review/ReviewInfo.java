// Stand-in for com.google.android.play.core.review.ReviewInfo (Play Core in-app review, not served here): the
// ticket that ReviewManager.requestReviewFlow gives and launchReviewFlow takes back.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
