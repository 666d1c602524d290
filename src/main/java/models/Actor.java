package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of an actor of a movie: a plain name and the address of a photo.
 */
public class Actor implements Serializable {
    /**
     * Gson fills these fields by their JSON keys; a key missing from the reply leaves its field
     * null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
