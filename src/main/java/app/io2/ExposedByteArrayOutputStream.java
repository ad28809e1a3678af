package app.io2;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

/**
 * An output stream where the contents can be accessed directly.
 */
final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

	public ExposedByteArrayOutputStream(int capacity) {
		super(capacity);
	}

	/**
	 * Returns the backing array, not a copy; only the first size() bytes are valid.
	 */
	public final byte[] getBuffer() {
		byte[] buffer = this.buf;
		Intrinsics.checkNotNullExpressionValue(buffer, "buf");
		return buffer;
	}
}
