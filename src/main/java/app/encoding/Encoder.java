/*
 * Package-private base contract: encode a value into a context object, possibly throwing
 * IOException.
 */
package app.encoding;

import java.io.IOException;

interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
