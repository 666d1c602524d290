package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Programme of the guide. day is "yyyy-MM-dd"; start and end are "yyyy-MM-dd'T'HH:mm". status is
 * "before" for a programme already aired and "current" for the one on air; any other value marks
 * one still to come.
 */
public class Program implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("day")
    private String day;

    /**
     * No seconds and no zone, so LocalDateTime.parse with ISO_LOCAL_DATE_TIME reads the value as
     * it is.
     */
    @Expose
    @SerializedName("start")
    private String start;

    @Expose
    @SerializedName("end")
    private String end;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Length in minutes. Boxed, so an absent value stays null.
     */
    @Expose
    @SerializedName("duration")
    private Integer duration;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    /**
     * Write "before".equals(status), so a null status counts as still to come.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Minutes; for example, 90 is an hour and a half.
     */
    public Integer getDuration() {
        return duration;
    }
}
