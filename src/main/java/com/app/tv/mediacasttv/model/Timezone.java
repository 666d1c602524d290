/*
 * Holds a time zone's name, id and a checked flag, and implements Parcelable so that instances can
 * travel in a Bundle or Intent. writeToParcel writes name, then id, then isChecked, and the Parcel
 * constructor reads them back in that same order, which must stay matched.
 */
package com.app.tv.mediacasttv.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Timezone implements Parcelable {

    private String name;
    private String id;
    /**
     * Boxed, so writeToParcel unboxes it and throws NullPointerException if it is null.
     */
    private Boolean isChecked;

    public Timezone(String name, String id, Boolean isChecked){
        this.name = name;
        this.id = id;
        this.isChecked = isChecked;
    }

    protected Timezone(Parcel in) {
        name = in.readString();
        id = in.readString();
        isChecked = in.readBoolean();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Timezone> CREATOR = new Creator<Timezone>() {
        @Override
        public Timezone createFromParcel(Parcel in) {
            return new Timezone(in);
        }

        @Override
        public Timezone[] newArray(int size) {
            return new Timezone[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(id);
        parcel.writeBoolean(isChecked);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }
}
