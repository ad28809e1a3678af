/*
 * Sink for the named fields of an object. Each add writes one value under a FieldDescriptor or a
 * plain name and returns a context, so calls can be chained. inline and nested take a value or a
 * field and also return a context.
 */
package app.encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, float value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    /**
     * The String-name overloads are deprecated and, unlike the descriptor overloads, have no float
     * variant.
     */
    @Deprecated
    ObjectEncoderContext add(String name, double value) throws IOException;

    @Deprecated
    ObjectEncoderContext add(String name, int value) throws IOException;

    @Deprecated
    ObjectEncoderContext add(String name, long value) throws IOException;

    @Deprecated
    ObjectEncoderContext add(String name, Object value) throws IOException;

    @Deprecated
    ObjectEncoderContext add(String name, boolean value) throws IOException;

    ObjectEncoderContext inline(Object value) throws IOException;

    ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) throws IOException;

    ObjectEncoderContext nested(String name) throws IOException;
}
