/*
 * Sink that accepts single values of primitive, String or byte array types; each add returns a
 * context, so calls can be chained.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(double value) throws IOException;

    ValueEncoderContext add(float value) throws IOException;

    ValueEncoderContext add(int value) throws IOException;

    ValueEncoderContext add(long value) throws IOException;

    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;

    ValueEncoderContext add(byte[] bytes) throws IOException;
}
