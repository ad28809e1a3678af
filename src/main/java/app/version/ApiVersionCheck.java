/*
 * ApiVersionCheck tells whether the version it was built with is at least the latest API version
 * held in the property store.
 */
package app.version;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import wheel.api.PromotionStore;

public final class ApiVersionCheck {

    private final PromotionStore propertiesRepository;

    private final int version;

    public ApiVersionCheck(PromotionStore wheel3PropertiesRepository, int version) {
        Intrinsics.checkNotNullParameter(wheel3PropertiesRepository, "propertiesRepository");
        this.propertiesRepository = wheel3PropertiesRepository;
        this.version = version;
    }

    public final boolean invoke() {
        Integer parsedVersion;
        String latestApiVersion = propertiesRepository.get().getLatestApiVersion();
        // toIntOrNull gives null for text that is not a number. For example, with version 5, a
        // latest value of "7" gives false and "5" gives true.
        if (latestApiVersion != null && (parsedVersion = StringsKt.toIntOrNull(latestApiVersion)) != null) {
            return this.version >= parsedVersion;
        }
        // A missing or unparsable latest version counts as -1
        return this.version >= -1;
    }

}
