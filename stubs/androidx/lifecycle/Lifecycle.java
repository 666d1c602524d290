// Stand-in for androidx.lifecycle.Lifecycle (AndroidX Lifecycle library, not served here): the lifecycle of its
// owner, here a Fragment, which the code only passes on.
package androidx.lifecycle;

/**
 * Empty here. The AndroidX class has getCurrentState, addObserver and removeObserver.
 */
public abstract class Lifecycle {
}
