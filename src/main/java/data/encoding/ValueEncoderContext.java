/*
 * Fluent sink for single values, a string or a boolean, each returning the context.
 */
package data.encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext addString(String value) throws IOException;

    ValueEncoderContext addBooleanValue(boolean value) throws IOException;
}
