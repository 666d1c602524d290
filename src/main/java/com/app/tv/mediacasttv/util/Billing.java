/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.app.tv.mediacasttv.util;

public class Billing {
}
