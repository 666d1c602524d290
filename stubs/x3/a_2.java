// Stand-in for ExoPlayer's Assertions (made-up name x3.a_2): argument checks.
package x3;

public final class a_2 {

    private a_2() {
    }

    /** Returns the reference, or throws NullPointerException when it is null (checkNotNull). */
    public static <T> T e(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
