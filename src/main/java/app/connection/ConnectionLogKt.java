package app.connection;

import timber.log.Timber;

/**
 * Tagged logger for the connection layer.
 */
public abstract class ConnectionLogKt {
	public static final String LOG_TAG = "CONNECTION";

	/**
	 * Timber applies a tag only to the next log call, so call this once per statement.
	 */
	public static final Timber.Tree getConnectionLogger() {
		return Timber.Forest.tag(LOG_TAG);
	}
}
