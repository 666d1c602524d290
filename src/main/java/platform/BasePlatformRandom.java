package platform;

import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

/**
 * The class is not final, so a subclass may override createRandom to supply another source.
 */
public class BasePlatformRandom {

    /** The default source: a kotlin Random over a new java.util.Random. */
    public Random createRandom() {
        return PlatformRandomKt.asKotlinRandom(new java.util.Random());
    }
}
