/*
 * Declares encoding of a value into a context, both passed as Object.
 */
package data.encoding;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(Object value, Object context) throws IOException;
}
