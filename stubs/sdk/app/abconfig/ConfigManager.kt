// Stand-in (stubs/sdk) for the A/B SDK's holder of the current datafile config that TiaraAbClient
// reads (implemented by app/config3/BaseConfigService).
package app.abconfig

import com.kakao.tiara.ab.config.TiaraABConfig

interface ConfigManager {
    fun getConfig(): TiaraABConfig?
}
