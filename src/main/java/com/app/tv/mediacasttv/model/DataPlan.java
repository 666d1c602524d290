package com.app.tv.mediacasttv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A plan offered for sale, holding its packages. The list defaults to null, like the lists of
 * Package, so callers must check it before iterating.
 */
public class DataPlan implements Serializable {

    /**
     * Public and mutable, and null unless the reply has the key.
     */
    @Expose
    @SerializedName("packages")
    public List<Package> packages = null;
}
