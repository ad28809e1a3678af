/*
 * Describes a call whose request body is an okio Sink and which can be aborted.
 */
package app.io;

import okio.Sink;

public interface AbortableCall {
    void abort();

    Sink body();
}
