/*
 * Exposes Encoder's encode contract as a public interface without adding members.
 */
package app.encoding;

import java.io.IOException;

public interface ArrayEncoder extends Encoder {
    @Override
    void encode(Object value, Object context) throws IOException;
}
