package com.app.tv.mediacasttv.model;

import j8.a_2;
import j8.c_2;

/**
 * Registration reply holding status, phone and info. Any field may be null when its key is absent.
 */
public class RegisterResult {

    @a_2
    @c_2("status")
    String status;
    @a_2
    @c_2("phone")
    String phone;

    @a_2
    @c_2("info")
    String info;


    public RegisterResult() {
    }

    /**
     * Sets all three fields. The no-argument constructor leaves them all null.
     */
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
