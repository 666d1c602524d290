/*
 * Maps a JSON object whose keys are "-10" through "-01" plus "Live" onto eleven String fields.
 * Those keys are not valid Java identifiers, so each field needs a SerializedName to bind. The
 * fields are public and also have plain getters and setters, so either route reaches the same
 * value, and any key absent from the JSON leaves its field null.
 */
package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTimezones {
    @Expose
    @SerializedName("-10")
    public String minus10;
    /**
     * The key keeps its leading zero ("-09") while the field name drops it, so minus9 through
     * minus1 each match a two-digit key.
     */
    @Expose
    @SerializedName("-09")
    public String minus9;
    @Expose
    @SerializedName("-08")
    public String minus8;
    @Expose
    @SerializedName("-07")
    public String minus7;
    @Expose
    @SerializedName("-06")
    public String minus6;
    @Expose
    @SerializedName("-05")
    public String minus5;
    @Expose
    @SerializedName("-04")
    public String minus4;
    @Expose
    @SerializedName("-03")
    public String minus3;
    @Expose
    @SerializedName("-02")
    public String minus2;
    @Expose
    @SerializedName("-01")
    public String minus1;
    /**
     * Unlike the other keys, "Live" is a word rather than a signed number, and its field is named
     * live.
     */
    @Expose
    @SerializedName("Live")
    public String live;

    public String getMinus10() {
        return minus10;
    }

    public String getMinus9() {
        return minus9;
    }

    public String getMinus8() {
        return minus8;
    }

    public String getMinus7() {
        return minus7;
    }

    public String getMinus6() {
        return minus6;
    }

    public String getMinus5() {
        return minus5;
    }

    public String getMinus4() {
        return minus4;
    }

    public String getMinus3() {
        return minus3;
    }

    public String getMinus2() {
        return minus2;
    }

    public String getMinus1() {
        return minus1;
    }

    public String getLive() {
        return live;
    }

    public void setMinus10(String minus10) {
        this.minus10 = minus10;
    }

    public void setMinus9(String minus9) {
        this.minus9 = minus9;
    }

    public void setMinus8(String minus8) {
        this.minus8 = minus8;
    }

    public void setMinus7(String minus7) {
        this.minus7 = minus7;
    }

    public void setMinus6(String minus6) {
        this.minus6 = minus6;
    }

    public void setMinus5(String minus5) {
        this.minus5 = minus5;
    }

    public void setMinus4(String minus4) {
        this.minus4 = minus4;
    }

    public void setMinus3(String minus3) {
        this.minus3 = minus3;
    }

    public void setMinus2(String minus2) {
        this.minus2 = minus2;
    }

    public void setMinus1(String minus1) {
        this.minus1 = minus1;
    }

    public void setLive(String live) {
        this.live = live;
    }
}
