/*
 * Declares a fluent sink for named fields while encoding an object; each add method returns the
 * context for chaining and may throw IOException. The String-named variants are marked deprecated;
 * the FieldDescriptor ones are not.
 */
package data.encoding;

import java.io.IOException;

public interface EncoderContext {
    @Deprecated
    EncoderContext addBoolean(String name, boolean value) throws IOException;

    @Deprecated
    EncoderContext addLong(String name, long value) throws IOException;

    @Deprecated
    EncoderContext addInt(String name, int value) throws IOException;

    EncoderContext addLongField(FieldDescriptor field, long value) throws IOException;

    @Deprecated
    EncoderContext addObject(String name, Object value) throws IOException;

    EncoderContext addObjectField(FieldDescriptor field, Object value) throws IOException;
}
