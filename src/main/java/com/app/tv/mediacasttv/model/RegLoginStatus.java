package com.app.tv.mediacasttv.model;

import j8.a_2;
import j8.c_2;

import java.io.Serializable;

/**
 * Registration or login status. isSetPassword is primitive, so it is false when the key is absent.
 */
public class RegLoginStatus implements Serializable {

    /**
     * Not set by either constructor and stays null until it is filled from the data or set.
     */
    @a_2
    @c_2("passCode")
    String passCode;
    @a_2
    @c_2("status")
    String status;
    @a_2
    @c_2("loginType")
    String loginType;
    @a_2
    @c_2("identity")
    String identity;
    @a_2
    @c_2("email")
    String email;
    @a_2
    @c_2("recoveryMail")
    String recoveryMail;
    /**
     * The setter is named setSetPassword because the field already starts with "is".
     */
    @a_2
    @c_2("isSetPassword")
    boolean isSetPassword;

    public RegLoginStatus() {
    }

    /**
     * Leaves passCode and email null and isSetPassword false.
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
