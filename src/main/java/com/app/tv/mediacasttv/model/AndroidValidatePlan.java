package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a Google Play purchase sent for validation: the subscription it opened, and whether the
 * account was already subscribed. Fields keep the snake_case names of their keys.
 */
public class AndroidValidatePlan {

    @Expose
    @SerializedName("subscription_id")
    private String subscription_id;

    /**
     * Boxed, so an absent value stays null.
     */
    @Expose
    @SerializedName("already_subscribed")
    private Boolean already_subscribed;

    public String getSubscription_id() {
        return subscription_id;
    }

    /**
     * Null when the key is absent. Compare with Boolean.TRUE rather than unboxing, which would
     * throw.
     */
    public Boolean getAlready_subscribed() {
        return already_subscribed;
    }
}
