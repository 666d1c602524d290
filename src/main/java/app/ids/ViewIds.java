/*
 * Exposes one constant view id, fixed once in a static initializer.
 */
package app.ids;

public final class ViewIds {
    public static final int contentViewId;

    static {
        contentViewId = 2131362072;
    }
}
