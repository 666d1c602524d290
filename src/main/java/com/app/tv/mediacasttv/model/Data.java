package com.app.tv.mediacasttv.model;

import java.io.Serializable;

/**
 * Extra data of a package. Nothing reads it; it only has to travel with its Package in a Bundle,
 * so it is Serializable.
 */
public class Data implements Serializable {
}
