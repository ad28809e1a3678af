package app.io2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Builds an error message from a file, an optional other file and an optional reason.
 */
public abstract class FileErrorsKt {

	/**
	 * Example: files a and b with "denied" give "a -> b: denied"; null parts are left out.
	 */
	public static final String buildErrorMessage(File file, File other, String reason) {
		StringBuilder builder = new StringBuilder(file.toString());
		if (other != null) {
			builder.append(" -> " + other);
		}

		if (reason != null) {
			builder.append(": " + reason);
		}

		String message = builder.toString();
		Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
		return message;
	}
}
