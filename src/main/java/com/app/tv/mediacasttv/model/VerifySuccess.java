/*
 * Holds a JSON reply whose fields keep the snake_case key names, with Gson binding each one. It is
 * Serializable so that an instance can be passed whole, and its getters and setters read and write
 * the fields directly.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifySuccess implements Serializable {

    @Expose
    @SerializedName("status")
    String status;

    @Expose
    @SerializedName("user_id")
    String user_id;

    @Expose
    @SerializedName("subscription_id")
    String subscription_id;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("auth_token")
    String auth_token;

    /**
     * Filled only from JSON or setError; neither constructor sets this field or auth_token.
     */
    @Expose
    @SerializedName("error")
    String error;

    /**
     * Sets four fields; auth_token and error stay null until set, so a caller that needs a token
     * must set it separately.
     */
    public VerifySuccess(String status, String user_id, String subscription_id, String name) {
        this.status = status;
        this.user_id = user_id;
        this.subscription_id = subscription_id;
        this.name = name;
    }

    /**
     * No-argument constructor that Gson can use, leaving every field null.
     */
    public VerifySuccess() {
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getError() {
        return error;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
