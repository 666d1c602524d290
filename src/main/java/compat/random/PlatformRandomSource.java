/*
 * Chooses a Random implementation by Android API level: SeededRandom at level 24 or above, or when
 * the level cannot be read, and the base class's choice otherwise. The nested holder reads the
 * level once, in its static initializer, which runs the first time isSdkAtLeast touches sdkInt.
 */
package compat.random;

import java.lang.reflect.Field;

import kotlin.random.Random;

public class PlatformRandomSource extends platform.BasePlatformRandom {

    // Reads Build.VERSION.SDK_INT reflectively; stays null when not running on Android.
    private static final class SdkIntHolder {
        public static final SdkIntHolder instance = new SdkIntHolder();

        public static final Integer sdkInt;

        static {
            Integer value;
            try {
                Class<?> versionClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = versionClass.getField("SDK_INT");
                Object sdkIntObj = sdkIntField.get(null);
                value = (sdkIntObj instanceof Integer) ? (Integer) sdkIntObj : null;
            } catch (Throwable throwable) {
                value = null;
            }

            // A value of 0 or below is also treated as unknown and stored as null.
            sdkInt = (value != null && value > 0) ? value : null;
        }
    }

    private boolean isSdkAtLeast(int minimumLevel) {
        Integer sdkInt = SdkIntHolder.sdkInt;
        return sdkInt == null || sdkInt >= minimumLevel;
    }

    @Override
    public Random createRandom() {
        // With level 23 the base class decides; with 24, or off Android where sdkInt is null, a
        // new SeededRandom is returned.
        return isSdkAtLeast(24) ? new rng.SeededRandom() : super.createRandom();
    }
}
