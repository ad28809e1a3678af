/*
 * Lazily exposes the lines of a reader as a Kotlin sequence. Each iterator reads one line ahead in
 * hasNext and hands that line over in next.
 */
package app.io2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class LineSequence implements Sequence<String> {
	private final BufferedReader reader;

	public LineSequence(BufferedReader reader) {
		Intrinsics.checkNotNullParameter(reader, "reader");
		this.reader = reader;
	}

	@Override
	public Iterator<String> iterator() {
		return new LineIterator();
	}

	/**
	 * All iterators share the one reader, so a second iterator continues from where the first
	 * stopped instead of starting again.
	 */
	private final class LineIterator implements Iterator<String>, KMappedMarker {
		private String nextLine;
		private boolean done;

		@Override
		public String next() {
			if (!this.hasNext()) {
				throw new NoSuchElementException();
			} else {
				String line = this.nextLine;
				this.nextLine = null;
				Intrinsics.checkNotNull(line);
				return line;
			}
		}

		@Override
		public boolean hasNext() {
			try {
				// Reads only when no line is buffered, so repeated hasNext calls do not skip
				// lines; done stops any further reads once the stream has ended.
				if (this.nextLine == null && !this.done) {
					this.nextLine = reader.readLine();
					if (this.nextLine == null) {
						this.done = true;
					}
				}

				return this.nextLine != null;
			} catch (Throwable thrown) {
				// An IOException from readLine escapes unchecked.
				throw sneakyThrow(thrown);
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("Operation is not supported for read-only collection");
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
