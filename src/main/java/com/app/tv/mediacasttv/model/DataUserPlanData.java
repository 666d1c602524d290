package com.app.tv.mediacasttv.model;

import j8.a_2;
import j8.c_2;

import java.io.Serializable;

/**
 * Plan details for a user. Every field can be null when its key is absent, except trial, which
 * then stays false.
 */
public class DataUserPlanData implements Serializable {

    @a_2
    @c_2("name")
    private String name;

    @a_2
    @c_2("status")
    private String status;

    @a_2
    @c_2("start")
    private String start;

    @a_2
    @c_2("end")
    private String end;

    /**
     * Boxed, so an absent value stays null and is not read as 0. Callers unboxing it must check
     * for null first.
     */
    @a_2
    @c_2("left")
    private Integer left;

    /**
     * The field is named trial but maps to the key isTrial. The getter isTrial() follows the usual
     * boolean naming.
     */
    @a_2
    @c_2("isTrial")
    private boolean trial;

    @a_2
    @c_2("merchant")
    private String merchant;

    @a_2
    @c_2("subscription_id")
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
