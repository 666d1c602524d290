package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Guide of one channel, the programmes of all days under the key "programs".
 */
public class ChannelProgramsWrapper {

    @Expose
    @SerializedName("programs")
    private ArrayList<Program> programs;

    /**
     * Null when the key is absent. One list mixes all days, so filter by Program.getDay to get a
     * single day.
     */
    public ArrayList<Program> getPrograms() {
        return programs;
    }
}
