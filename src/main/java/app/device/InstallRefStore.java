/*
 * Persists install referrer details and a sent flag in a PrefsCache named install_refs. The
 * referrer info is kept as JSON text under ref_info and is encoded and decoded with the injected
 * Json instance. The flag is kept under is_sent_ref_info.
 */
package app.device;

import kotlinx.serialization.StringFormat;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

import android.content.Context;

import wheel.data.dto.InstallRefInfoDto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InstallRefStore {
	public static final Companion Companion = new Companion(null);
	private final Json json;
	private final PrefsCache prefs;

	public InstallRefStore(Json json, Context context) {
		Intrinsics.checkNotNullParameter(json, "json");
		Intrinsics.checkNotNullParameter(context, "context");
		this.json = json;
		this.prefs = new PrefsCache("install_refs", context);
	}

	/**
	 * Returns null when nothing is stored or the stored text is empty. Text that is not valid JSON
	 * for InstallRefInfoDto throws from the decoder.
	 */
	public final InstallRefInfoDto getInstallRefInfo() {
		String refInfoJson = this.prefs.getString("ref_info", null);
		if (refInfoJson == null || refInfoJson.length() == 0) {
			return null;
		}
		Json json = this.json;
		json.getSerializersModule();
		// Decodes with a nullable serializer, so stored text that is the JSON literal null also
		// yields null.
		return json.decodeFromString(BuiltinSerializersKt.getNullable(InstallRefInfoDto.Companion.serializer()), refInfoJson);
	}

	public final boolean isSentRefInfoToKinsight() {
		// Reads false until setSentRefInfoToKinsight has stored a value.
		return this.prefs.getBoolean("is_sent_ref_info", false);
	}

	public final void setInstallRefInfo(InstallRefInfoDto obj) {
		// A null argument removes the key instead of storing anything, so getInstallRefInfo
		// returns null afterwards.
		if (obj == null) {
			this.prefs.remove("ref_info");
			return;
		}
		PrefsCache prefsCache = this.prefs;
		StringFormat json = this.json;
		json.getSerializersModule();
		// Encodes with the non-null serializer, which is why the null case is handled before this
		// line.
		prefsCache.putString("ref_info", json.encodeToString(InstallRefInfoDto.Companion.serializer(), obj));
	}

	public final void setSentRefInfoToKinsight(boolean sentRefInfoToKinsight) {
		this.prefs.putBoolean("is_sent_ref_info", sentRefInfoToKinsight);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		private Companion() {
		}
	}
}
