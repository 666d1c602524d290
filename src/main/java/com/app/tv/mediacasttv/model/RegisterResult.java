/*
 * Holds a three-string JSON reply bound by Gson. It has a no-argument constructor that Gson can
 * use, a constructor that sets all three fields, and plain getters and setters. Unlike several
 * models in this package, it is not Serializable.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResult {

    @Expose
    @SerializedName("status")
    String status;
    @Expose
    @SerializedName("phone")
    String phone;

    @Expose
    @SerializedName("info")
    String info;


    public RegisterResult() {
    }

    public RegisterResult(String status, String phone, String info) {
        this.status = status;
        this.phone = phone;
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
