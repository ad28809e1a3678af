/*
 * Public re-declaration of Encoder's encode method, adding no members beyond it.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoder extends Encoder {
    @Override
    void encode(Object value, Object context) throws IOException;
}
