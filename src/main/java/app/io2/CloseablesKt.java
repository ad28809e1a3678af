/*
 * Closes a resource after a block has run while keeping the block's own failure as the primary
 * error; a null closeable is ignored.
 */
package app.io2;

import kotlin.ExceptionsKt;

import java.io.Closeable;

public abstract class CloseablesKt {
	public static void closeFinally(Closeable closeable, Throwable cause) {
		try {
			if (closeable != null) {
				// With no earlier failure, an error from close propagates directly; otherwise it
				// is attached to cause as a suppressed exception so the original error is not
				// lost.
				if (cause == null) {
					closeable.close();
				} else {
					try {
						closeable.close();
					} catch (Throwable closeException) {
						ExceptionsKt.addSuppressed(cause, closeException);
					}
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}

	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
