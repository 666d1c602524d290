/*
 * Holds a user profile read from JSON, with Gson binding each key named in SerializedName to a
 * private field, plus plain getters and setters. No constructor is declared, so the implicit
 * no-argument one is used. When a key is missing, the field keeps its default: null for strings
 * and boxed Booleans, 0 for age, and false for the primitive flags.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("auth_token")
    private String authToken;

    /**
     * Kept as the raw string from JSON; nothing here parses it.
     */
    @Expose
    @SerializedName("registered")
    private String registered;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * Primitive int, so a missing "age" key reads as 0, which cannot be told apart from a real 0.
     */
    @Expose
    @SerializedName("age")
    private int age;

    /**
     * Boxed, so active can be true, false or null; callers that unbox the result of getActive must
     * check for null first.
     */
    @Expose
    @SerializedName("active")
    private Boolean active;

    @Expose
    @SerializedName("userpic")
    private String userpic;

    @Expose
    @SerializedName("language")
    private String language;

    /**
     * Follows the same three-state rule as active, and getPremium returns the Boolean unchanged.
     */
    @Expose
    @SerializedName("isPremium")
    private Boolean isPremium;

    /**
     * Primitive, unlike isPremium, so a missing "isTrial" key gives false rather than null.
     */
    @Expose
    @SerializedName("isTrial")
    private boolean isTrial;

    @Expose
    @SerializedName("time_zone")
    private String timeZone;

    @Expose
    @SerializedName("supportID")
    private String supportID;

    /**
     * Both setSetPassword and setIsSetPassword write this one field, with the same effect.
     */
    @Expose
    @SerializedName("isSetPassword")
    private boolean isSetPassword;

    /**
     * Primitive, so it reads false when the key is absent; the field name matches the JSON key
     * exactly.
     */
    @Expose
    @SerializedName("canBuyPackageIn1UAH")
    private boolean canBuyPackageIn1UAH;


    public Boolean getActive() {
        return active;
    }

    public int getAge() {
        return age;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastname() {
        return lastname;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean getPremium() {
        return isPremium;
    }

    public String getRegistered() {
        return registered;
    }

    public boolean isSetPassword() {
        return isSetPassword;
    }

    public String getSupportID() {
        return supportID;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isTrial() {
        return isTrial;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPremium(Boolean premium) {
        isPremium = premium;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public void setSetPassword(boolean setPassword) {
        isSetPassword = setPassword;
    }

    public void setSupportID(String supportID) {
        this.supportID = supportID;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTrial(boolean trial) {
        isTrial = trial;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }


    public boolean isCanBuyPackageIn1UAH() {
        return canBuyPackageIn1UAH;
    }

    public void setCanBuyPackageIn1UAH(boolean canBuyPackageIn1UAH) {
        this.canBuyPackageIn1UAH = canBuyPackageIn1UAH;
    }

    public void setIsSetPassword(boolean isSetPassword) {
        this.isSetPassword = isSetPassword;
    }


}
