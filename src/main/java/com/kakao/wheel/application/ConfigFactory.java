/*
 * Factory invoked once by BaseApplication's lazy config, returning a new DefaultConfig; the lazy
 * caches that instance for later reads.
 */
package com.kakao.wheel.application;

import com.kakao.wheel.config.ConfigContract;
import com.kakao.wheel.config.DefaultConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigFactory extends Lambda<ConfigContract> implements Function0<ConfigContract> {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    ConfigFactory() {
        super(0);
    }

    @Override
    public final ConfigContract invoke() {
        return new DefaultConfig();
    }
}
