/*
 * Describes one encoded field as a name plus a map from annotation type to annotation instance.
 * Instances come from of, with no properties, or from Builder, which collects annotations and
 * copies them into an unmodifiable map on build. Equality and hashing use both name and
 * properties, so two descriptors with the same name but different annotations are not equal.
 */
package data.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    public String getName() {
        return this.name;
    }

    public <T extends Annotation> T getProperty(Class<T> type) {
        // Returns null when no annotation of that type was added; the unchecked cast holds because
        // addProperty keys each annotation by its own annotationType.
        return (T) this.properties.get(type);
    }

    @Override
    public boolean equals(Object other) {
        if (this == (other)) {
            return true;
        }

        if (!(other instanceof FieldDescriptor)) {
            return false;
        }

        return (this.name.equals(((FieldDescriptor) other).name)) && (this.properties.equals(((FieldDescriptor) other).properties));
    }

    @Override
    public int hashCode() {
        // Combines the name hash and the map hash with the usual 31 multiplier, matching the two
        // fields equals compares.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public String toString() {
        // Only the annotation values are printed, not their type keys.
        return "FieldDescriptor{" + "name=" + this.name + ", properties=" + this.properties.values() + "}";
    }

    public static final class Builder {
        private final String name;
        private Map<Class<?>, Object> properties;

        Builder(String name) {
            this.properties = null;
            this.name = name;
        }

        public FieldDescriptor build() {
            // The map is copied before wrapping, so later addProperty calls on the same Builder do
            // not change descriptors already built; with no properties added, the empty map is
            // used.
            return new FieldDescriptor(this.name, this.properties == null ? Collections.<Class<?>, Object>emptyMap() : Collections.<Class<?>, Object>unmodifiableMap(new HashMap<Class<?>, Object>(this.properties)));
        }

        public <T extends Annotation> Builder addProperty(T annotation) {
            // The map is created lazily, so a Builder that never gets a property builds with the
            // empty map.
            if (this.properties == null) {
                this.properties = new HashMap();
            }

            // Keyed by annotation type, so adding a second annotation of the same type replaces
            // the first.
            this.properties.put(annotation.annotationType(), annotation);

            return this;
        }
    }
}
