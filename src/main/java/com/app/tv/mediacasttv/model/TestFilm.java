package com.app.tv.mediacasttv.model;

import java.io.Serializable;

/**
 * Placeholder film of the actor page, like TestActor. It has no data; it is Serializable because
 * the list travels in a Bundle.
 */
public class TestFilm implements Serializable {
}
