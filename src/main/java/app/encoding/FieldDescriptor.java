/*
 * Immutable name-plus-annotations value describing a field. It is created either by of for a bare
 * name or through Builder, which collects annotations keyed by their annotation type. Descriptors
 * compare and hash by name and property map together, so two with the same name but different
 * annotations are distinct.
 */
package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map properties;

    public static final class Builder {
        private Map properties = null;
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            // The map is copied and wrapped at build time, so later withProperty calls on the same
            // builder leave descriptors already built unchanged. With no properties, the result
            // equals one made by of for the same name.
            return new FieldDescriptor(this.name, this.properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(this.properties)));
        }

        public <T extends Annotation> Builder withProperty(T annotation) {
            if (this.properties == null) {
                this.properties = new HashMap();
            }
            // Keyed by annotation type, so adding a second annotation of the same type replaces
            // the first.
            this.properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    private FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) o;
        return this.name.equals(other.name) && this.properties.equals(other.properties);
    }

    public String getName() {
        return this.name;
    }

    public <T extends Annotation> T getProperty(Class<T> type) {
        // Returns null when no annotation of that type was added.
        return (T) this.properties.get(type);
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
