package util;

/**
 * Argument checks that fail fast.
 */
public final class Checks {

    /**
     * Private, so the class holds only static checks and cannot be instantiated from outside.
     */
    private Checks() {
    }

    /**
     * Returns the reference unchanged, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
