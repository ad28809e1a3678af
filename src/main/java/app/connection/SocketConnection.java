package app.connection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.config.AppConfig;

import timber.log.Timber;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

public final class SocketConnection implements Connection {
	public static final Companion Companion = new Companion(null);
	// Messages on the socket are separated by a single NUL byte.
	private static final ByteString DELIMITER = ByteString.Companion.encodeUtf8("\u0000");
	private BufferedSink sink;
	private BufferedSource source;
	private final AppConfig config;
	private final AppConfig buildConfig;
	private Socket socket;

	public SocketConnection(AppConfig config, AppConfig wheelBuildConfig) {
		Intrinsics.checkNotNullParameter(config, "config");
		Intrinsics.checkNotNullParameter(wheelBuildConfig, "wheelBuildConfig");
		this.config = config;
		this.buildConfig = wheelBuildConfig;
	}

	@Override
	public void close() {
		disconnect();
	}

	@Override
	public void connect() {
		try {
			ConnectionLogKt.getConnectionLogger().i("try to connect socket");

			Socket socket = new Socket();
			socket.setKeepAlive(true);
			socket.setReuseAddress(true);
			socket.connect(new InetSocketAddress(config.getConnectionHost(), config.getConnectionPort()));

			ConnectionLogKt.getConnectionLogger().i("socket connected");

			sink = Okio.buffer(Okio.sink(socket));
			source = Okio.buffer(Okio.source(socket));

			this.socket = socket;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void disconnect() {
		try {
			ConnectionLogKt.getConnectionLogger().i("socket already disconnected");

			Socket current = socket;
			if (current != null) {
				current.close();
			}

			socket = null;

			ConnectionLogKt.getConnectionLogger().i("socket disconnected");
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public boolean isConnected() {
		Socket current = socket;
		return current != null ? current.isConnected() : false;
	}

	@Override
	public Object recv(Continuation<? super ByteString> $completion) {
		try {
			BufferedSource current = source;
			if (current == null) {
				throw new IOException("source is null");
			} else {
				long index = current.indexOf(DELIMITER);
				if (index == -1L) {
					throw new EOFException("EOF reached before delimiter");
				} else {
					ByteString message = current.readByteString(index);
					if (buildConfig.isDebug() && socket != null) {
						Timber.Tree logger = ConnectionLogKt.getConnectionLogger();
						Charset charset = Charset.forName("utf-8");
						Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
						logger.d("received message : %s", new Object[]{message.string(charset)});
					}

					current.skip(1L);
					return message;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public Object send(ByteString message, Continuation<? super Unit> $completion) {
		BufferedSink current = sink;
		if (current != null) {
			try {
				current.write(message);
				current.write(DELIMITER);
				current.flush();
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
			if (buildConfig.isDebug()) {
				Timber.Tree logger = ConnectionLogKt.getConnectionLogger();
				Charset charset = Charset.forName("utf-8");
				Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
				logger.d("sent message : %s", new Object[]{message.string(charset)});
			}
		}

		return Unit.INSTANCE;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
