/*
 * ConfigGetter returns the Properties held by the injected property store.
 */
package app.version;

import app.model3.Properties;

import kotlin.jvm.internal.Intrinsics;

import wheel.api.PromotionStore;

public final class ConfigGetter {

    private final PromotionStore propertiesRepository;

    public ConfigGetter(PromotionStore wheel3PropertiesRepository) {
        Intrinsics.checkNotNullParameter(wheel3PropertiesRepository, "propertiesRepository");
        this.propertiesRepository = wheel3PropertiesRepository;
    }

    public final Properties invoke() {
        // The store is queried on every call, and nothing is cached in this class.
        return propertiesRepository.get();
    }

}
