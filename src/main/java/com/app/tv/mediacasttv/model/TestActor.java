/*
 * Declares an empty class with no fields, methods or declared constructors.
 */
package com.app.tv.mediacasttv.model;

public class TestActor {
}
