/*
 * Describes one package read from JSON, binding each key to a public field and adding getters and
 * setters around them; being Serializable, a whole package can be passed along. List fields and
 * boxed fields stay null when their keys are absent, while the two primitive flags default to
 * false. Two accessor pairs, getDefault/setDefault and getIsDefault/setIsDefault, both read and
 * write the one isDefault field.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Package implements Serializable {

    @Expose
    @SerializedName("active")
    public boolean active;

    /**
     * The class declares no constructor, so Gson uses the implicit one, and this stays null when
     * "channels" is absent; check it for null before iterating.
     */
    @Expose
    @SerializedName("channels")
    public List<String> channels = null;

    @Expose
    @SerializedName("data")
    public Data data;

    /**
     * Filled from the "descriptions_on_ru" key even though the field and its accessors are named
     * info_eng; the separate "info" list goes to info.
     */
    @Expose
    @SerializedName("descriptions_on_ru")
    public List<String> info_eng = null;

    @Expose
    @SerializedName("info")
    public List<String> info = null;

    @Expose
    @SerializedName("ios_id")
    public String iosId;

    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is absent.
     */
    @Expose
    @SerializedName("isDefault")
    public Boolean isDefault;

    /**
     * Primitive and initialised false, so a missing "isPremiumPackage" key reads as false rather
     * than null.
     */
    @Expose
    @SerializedName("isPremiumPackage")
    public boolean isPremiumPackage = false;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("package_id")
    public String packageId;

    /**
     * Price is a nullable Double while savePrice is kept as text, so the two cannot be compared
     * without parsing.
     */
    @Expose
    @SerializedName("price")
    public Double price;

    @Expose
    @SerializedName("savePrice")
    public String savePrice;

    @Expose
    @SerializedName("stripe_id")
    public String stripeId;

    @Expose
    @SerializedName("hiddenChannels")
    public List<String> hiddenChannels = null;


    public List<String> getChannels() {
        return channels;
    }

    public Data getData() {
        return data;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public List<String> getInfo() {
        return info;
    }

    public String getIosId() {
        return iosId;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public String getPackageId() {
        return packageId;
    }

    public Double getPrice() {
        return price;
    }

    public String getSavePrice() {
        return savePrice;
    }

    public String getStripeId() {
        return stripeId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPremiumPackage() {
        return isPremiumPackage;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }

    public void setIosId(String iosId) {
        this.iosId = iosId;
    }

    public void setIsDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPremiumPackage(boolean premiumPackage) {
        isPremiumPackage = premiumPackage;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSavePrice(String savePrice) {
        this.savePrice = savePrice;
    }

    public void setStripeId(String stripeId) {
        this.stripeId = stripeId;
    }

    public List<String> getHiddenChannels() {
        return hiddenChannels;
    }

    public void setHiddenChannels(List<String> hiddenChannels) {
        this.hiddenChannels = hiddenChannels;
    }

    public List<String> getInfo_eng() {
        return info_eng;
    }

    public void setInfo_eng(List<String> info_eng) {
        this.info_eng = info_eng;
    }
}
