/*
 * Empty Serializable type with no fields or methods, carrying no data.
 */
package com.app.tv.mediacasttv.model.movies;

import java.io.Serializable;

public class MovieCategory implements Serializable {
}
