/*
 * Same single encode method as ObjectEncoder, taking value and context as Object.
 */
package data.encoding;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode(Object value, Object context) throws IOException;
}
