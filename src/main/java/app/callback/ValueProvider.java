/*
 * Declares a callback that returns an int value each time it is asked.
 */
package app.callback;

public interface ValueProvider {
    int getValue();
}
