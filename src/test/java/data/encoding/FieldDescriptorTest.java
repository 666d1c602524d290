/*
 * Checks FieldDescriptor. Annotation properties are stored per annotation type, so a later
 * annotation of the same type replaces the earlier one, and a built descriptor does not change
 * when its builder is used again. Equality and hashCode depend on the name together with the
 * properties. The two annotated helper methods supply two Tag instances of the same type with
 * values 1 and 2.
 */
package data.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

public class FieldDescriptorTest {

    /**
     * Runtime retention is needed for getAnnotation to see Tag through reflection; otherwise the
     * helpers would return null.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        int value();
    }

    @Tag(1)
    private static Tag first() throws Exception {
        return FieldDescriptorTest.class.getDeclaredMethod("first").getAnnotation(Tag.class);
    }

    @Tag(2)
    private static Tag second() throws Exception {
        return FieldDescriptorTest.class.getDeclaredMethod("second").getAnnotation(Tag.class);
    }

    @Test
    public void propertiesAreKeyedByAnnotationType() throws Exception {
        // Both properties are of type Tag, so the second replaces the first and getProperty
        // returns 2, not 1.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("count").addProperty(first()).addProperty(second());
        FieldDescriptor descriptor = builder.build();
        assertEquals(2, descriptor.getProperty(Tag.class).value());
        assertNull(FieldDescriptor.of("count").getProperty(Tag.class));

        // Adding Tag(1) to the builder after build leaves the earlier descriptor at 2.
        builder.addProperty(first());
        assertEquals(2, descriptor.getProperty(Tag.class).value());
    }

    @Test
    public void equalityUsesNameAndProperties() throws Exception {
        assertEquals(FieldDescriptor.of("count"), FieldDescriptor.builder("count").build());
        assertEquals(FieldDescriptor.of("count").hashCode(), FieldDescriptor.builder("count").build().hashCode());
        // Same name but an added property makes the descriptors unequal.
        assertNotEquals(FieldDescriptor.of("count"), FieldDescriptor.builder("count").addProperty(first()).build());
        assertNotEquals(FieldDescriptor.of("count"), FieldDescriptor.of("total"));
    }
}
