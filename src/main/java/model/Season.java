package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a season of a serial; its title comes from the "info" object, which may be absent.
 */
public class Season implements Serializable {
    @SerializedName("info")
    @Expose
    private Info info;

    /**
     * Null when the JSON has no "info" object, so check it before calling getName.
     */
    public Info getInfo() {
        return info;
    }

    /**
     * Season details; only the name is read, and it may be null.
     */
    public static class Info implements Serializable {
        /**
         * Null when the "info" object has no "name".
         */
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
