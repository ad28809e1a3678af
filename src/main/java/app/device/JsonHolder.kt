/*
 * Shares one lenient Json setup: unknown keys are skipped, defaults are written and null
 * properties are omitted.
 */
package app.device

import kotlinx.serialization.json.Json

class JsonHolder {
    val json = Json {
        coerceInputValues = true
        ignoreUnknownKeys = true
        isLenient = true
         encodeDefaults = true
        explicitNulls = false
    }
}
