package timezone;

/**
 * Hands one value back to whoever created the adapter; the time zone list passes the tapped
 * position.
 */
public interface IntegerCallback<T> {
    /**
     * The time zone list calls this from a row's click on the main thread.
     */
    void onResult(T value);
}
