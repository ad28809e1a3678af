/*
 * Declares variation-key lookups, one with a fallback key, and a preload call.
 */
package app.analytics;

public interface ABTestProvider {
    String getVariationKey(String key);

    String getVariationKey(String key, String defaultKey);

    void preloadABTest();
}
