/*
 * Contract for encoding a value either to a returned String or into a Writer.
 */
package app.encoding;

import java.io.IOException;
import java.io.Writer;

public interface TextEncoder {
    String encode(Object value);

    void encode(Object value, Writer writer) throws IOException;
}
