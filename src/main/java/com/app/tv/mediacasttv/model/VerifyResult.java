/*
 * Holds a four-string JSON reply, mapping the snake_case keys "user_id", "subscription_id" and
 * "auth_token" to camelCase fields through SerializedName. The four-argument constructor sets
 * every field, while the no-argument one leaves all of them null for Gson to fill. It is not
 * Serializable, unlike VerifySuccess, which holds a similar set of values.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyResult {
    @Expose
    @SerializedName("status")
    String status;

    @Expose
    @SerializedName("user_id")
    String userId;

    @Expose
    @SerializedName("subscription_id")
    String subscriptionId;

    @Expose
    @SerializedName("auth_token")
    String authToken;

    public VerifyResult(String status, String userId, String subscriptionId, String authToken) {
        this.status = status;
        this.userId = userId;
        this.subscriptionId = subscriptionId;
        this.authToken = authToken;
    }

    public VerifyResult() {

    }

    public String getAuthToken() {
        return authToken;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
