/*
 * Inflates compressed messages in place in the caller's buffer. Each call moves the caller's bytes
 * into an internal buffer, appends the four-byte int 65535, and then reads the inflated output
 * back into the same caller buffer. One Inflater and its source persist across calls. When nowrap
 * is true, the inflater is reset before each message, so no state carries over between messages.
 */
package app.compression;

import okio.Buffer;
import okio.InflaterSource;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Inflater;

public final class MessageInflater implements Closeable {
    private final Buffer inputBuffer;
    private final Inflater inflater;
    private final InflaterSource inflaterSource;
    private final boolean nowrap;

    public MessageInflater(boolean nowrap) {
        this.nowrap = nowrap;
        Buffer buffer = new Buffer();
        this.inputBuffer = buffer;
        // The inflater is always raw (no zlib header or checksum); the nowrap field only decides
        // the reset in inflate.
        Inflater inflater = new Inflater(true);
        this.inflater = inflater;
        this.inflaterSource = new InflaterSource(buffer, inflater);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.inflaterSource.close();
    }

    public final void inflate(Buffer buffer) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // The internal buffer must be drained by the previous call; leftover input makes this
        // throw IllegalArgumentException.
        if (!(this.inputBuffer.size() == 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (this.nowrap) {
            this.inflater.reset();
        }
        this.inputBuffer.writeAll(buffer);
        this.inputBuffer.writeInt(65535);
        // The target is the inflater's running input total plus everything now queued. For
        // example, 100 bytes consumed earlier plus a 10-byte message and the 4 appended bytes
        // gives 114, and the loop runs until 114 bytes are consumed.
        long bytesRead = this.inflater.getBytesRead() + this.inputBuffer.size();
        do {
            this.inflaterSource.readOrInflate(buffer, Long.MAX_VALUE);
        } while (this.inflater.getBytesRead() < bytesRead);
    }
}
