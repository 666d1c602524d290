/*
 * Checks that PlatformRandomSource creates an rng.SeededRandom, and that nextInt(3, 7) on it keeps
 * 100 draws between 3 and 6, since the upper bound is exclusive.
 */
package compat.random;

import static org.junit.Assert.assertTrue;

import kotlin.random.Random;
import org.junit.Test;

public class PlatformRandomSourceTest {

    @Test
    public void newPlatformsGetTheThreadLocalSource() {
        Random random = new PlatformRandomSource().createRandom();
        assertTrue(random instanceof rng.SeededRandom);
        for (int i = 0; i < 100; i++) {
            int value = random.nextInt(3, 7);
            assertTrue(value >= 3 && value < 7);
        }
    }
}
