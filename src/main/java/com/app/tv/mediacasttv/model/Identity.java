/*
 * Carries a user's identity fields as named in JSON, with Gson binding each snake_case key to the
 * public field of the same name. The class is Serializable, so it can be passed whole. Fields can
 * be filled directly, through setters, or through the five-argument constructor.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Identity implements Serializable {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("user_id")
    public String user_id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("lastname")
    public String lastname;

    @Expose
    @SerializedName("auth_token")
    public String auth_token;

    /**
     * Filled only from JSON or setError; the five-argument constructor never touches it, so a
     * constructed instance has a null error.
     */
    @Expose
    @SerializedName("error")
    public String error;

    /**
     * No-argument constructor that Gson can use, leaving every field null until set.
     */
    public Identity() {
    }

    public Identity(String status, String user_id, String name, String lastname, String auth_token) {

        this.status = status;
        this.user_id = user_id;
        this.name = name;
        this.lastname = lastname;
        this.auth_token = auth_token;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getError() {
        return error;
    }

    public String getLastname() {
        return lastname;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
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

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
