/*
 * Supplies a per-install device identity string and a separate random UUID, both kept in a private
 * SharedPreferences file. Static initialisation runs in declaration order: the Context is resolved
 * lazily from Koin's root scope, the preferences are opened with it, and the synced id is read
 * once from FirebaseTokens. Koin must therefore already be started when this class is first
 * loaded. getDeviceIdentity memoises its answer for the life of the process.
 */
package app.device;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

import push.token.FirebaseTokens;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdentity implements KoinComponent {
	public static final DeviceIdentity INSTANCE = new DeviceIdentity();

	private static final Lazy<Context> contextLazy;

	static {
		contextLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<Context>() {
			@Override
			public final Context invoke() {
				return DeviceIdentity.INSTANCE.getKoin()
						.getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class),
								null, null);
			}
		});
	}

	private final Context getContext() {
		return contextLazy.getValue();
	}

	private DeviceIdentity() { 
	}

	private static final SharedPreferences prefs;
	static {
		DeviceIdentity instance = INSTANCE;
		// This must come after the contextLazy initialiser, because getContext reads that field;
		// mode 0 is MODE_PRIVATE.
		prefs =  instance.getContext()
			.getSharedPreferences("kakao_wheel_device", 0);
	}


	private static String syncedId;
	static {
		FirebaseTokens tokens = FirebaseTokens.INSTANCE;
		// Read only at class load, so a synced id that becomes available later is not seen until
		// the next process start.
		syncedId = tokens.getIdSync();
	}
	private static String cachedIdentity;

	// Prefers the stored identity, then the synced id, else a new random UUID that gets stored.
	public final String getDeviceIdentity() {
		String cached = cachedIdentity;
		if (cached != null) {
			return cached;
		}

		String storedId = prefs.getString("identity", null);

		String identity;
		String idSync = syncedId;
		// Only a freshly generated UUID is written to preferences. A synced id is used without
		// being stored, so on a later process start the id comes from FirebaseTokens again.
		if (storedId == null || storedId.length() == 0) {
			if (idSync == null || idSync.length() == 0) {
				identity = UUID.randomUUID().toString();
				Intrinsics.checkNotNullExpressionValue(identity, "toString(...)");
				prefs.edit().putString("identity", identity).apply();
			} else {
				identity = idSync;
			}
		} else {
			identity = storedId;
		}

		cachedIdentity = identity;
		return identity;
	}

	public final String getUUid() {
		// Kept under its own key, separate from the identity; it is generated and stored on first
		// use and then returned unchanged.
		String id = prefs.getString("uuid", null);
		if (id != null && id.length() != 0) {
			return id;
		}
		String unknownId = UUID.randomUUID().toString();
		Intrinsics.checkNotNullExpressionValue(unknownId, "toString(...)");
		prefs.edit().putString("uuid", unknownId).apply();
		return unknownId;
	}

	@Override
	public Koin getKoin() {
		return KoinComponent.DefaultImpls.getKoin(this);
	}
}
