/*
 * Forwards writes, flushes and closes to a delegate Sink, but turns the first IOException into a
 * call to onException instead of throwing it. After that failure every later operation is dropped,
 * so the callback runs at most once per instance.
 */
package app.io;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class ExceptionReportingSink extends ForwardingSink {
    /**
     * Set on the first IOException and never cleared.
     */
    private boolean failed;

    private final Function1<? super IOException, Unit> onException;

    public ExceptionReportingSink(Sink delegate, Function1<? super IOException, Unit> onException) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(onException, "onException");
        this.onException = onException;
    }

    @Override
    public void close() {
        // After a failure the delegate is never closed, because close returns here.
        if (this.failed) {
            return;
        }
        try {
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        if (this.failed) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.onException.invoke(e);
        }
    }

    public final Function1<? super IOException, Unit> getOnException() {
        return this.onException;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        // Skipping still removes byteCount bytes from source, as a Sink write is expected to
        // consume them, so callers see their buffer drained as if the data were written.
        if (this.failed) {
            // After a failure the data is discarded instead of written.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            this.onException.invoke(e);
        }
    }
}
