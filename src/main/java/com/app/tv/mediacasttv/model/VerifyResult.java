package com.app.tv.mediacasttv.model;

import j8.a_2;
import j8.c_2;

/**
 * Verification reply. Fields use camelCase names mapped to snake_case keys.
 */
public class VerifyResult {
    @a_2
    @c_2("status")
    String status;

    @a_2
    @c_2("user_id")
    String userId;

    @a_2
    @c_2("subscription_id")
    String subscriptionId;

    @a_2
    @c_2("auth_token")
    String authToken;

    /**
     * Sets all four fields. The no-argument constructor leaves them null so they can be filled
     * from the data.
     */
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
