/*
 * Holds a flat JSON reply of string fields and one password flag, binding each key to a
 * package-private field. Getters and setters read and write the fields, and the class is
 * Serializable, so an instance can be passed whole.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegLoginStatus implements Serializable {

    @Expose
    @SerializedName("passCode")
    String passCode;
    @Expose
    @SerializedName("status")
    String status;
    @Expose
    @SerializedName("loginType")
    String loginType;
    /**
     * A plain string here, not the Identity model class in this package.
     */
    @Expose
    @SerializedName("identity")
    String identity;
    @Expose
    @SerializedName("email")
    String email;
    @Expose
    @SerializedName("recoveryMail")
    String recoveryMail;
    /**
     * Primitive, so an absent "isSetPassword" key reads false; its setter is named setSetPassword.
     */
    @Expose
    @SerializedName("isSetPassword")
    boolean isSetPassword;

    public RegLoginStatus() {
    }

    /**
     * Sets four fields only; passCode and email stay null, and isSetPassword stays false, until
     * set separately.
     */
    public RegLoginStatus(String status, String loginType, String identity, String recoveryMail) {
        this.status = status;
        this.loginType = loginType;
        this.identity = identity;
        this.recoveryMail = recoveryMail;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentity() {
        return identity;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPassCode() {
        return passCode;
    }

    public String getRecoveryMail() {
        return recoveryMail;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSetPassword() {
        return isSetPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public void setRecoveryMail(String recoveryMail) {
        this.recoveryMail = recoveryMail;
    }

    public void setSetPassword(boolean setPassword) {
        isSetPassword = setPassword;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
