/*
 * Holds one user's plan record read from JSON through Gson, where each annotated field takes the
 * value of the key named in its SerializedName. The class is Serializable, so an instance can be
 * passed along whole, and its getters and setters read and write the fields directly with no
 * checks.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataUserPlanData implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The start and end values stay as raw strings, and nothing here parses or compares them.
     */
    @Expose
    @SerializedName("start")
    private String start;

    @Expose
    @SerializedName("end")
    private String end;

    /**
     * Boxed, so it stays null when the JSON has no "left" key, and callers that unbox it must
     * check for null first.
     */
    @Expose
    @SerializedName("left")
    private Integer left;

    /**
     * Filled from the "isTrial" key; being primitive, it reads false when that key is absent.
     */
    @Expose
    @SerializedName("isTrial")
    private boolean trial;

    @Expose
    @SerializedName("merchant")
    private String merchant;

    @Expose
    @SerializedName("subscription_id")
    private String subscriptionId;

    public DataUserPlanData() {}

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public Integer getLeft() {
        return left;
    }

    public boolean isTrial() {
        return trial;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setLeft(Integer left) {
        this.left = left;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
