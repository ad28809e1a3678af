// Stand-in (stubs/sdk) for the A/B SDK's config service base that the tree's app/config3 services
// extend: the datafile's file name and URL for a service and deployment, its cache (datafile/cache),
// and the parsed config (com/kakao/tiara/ab/config) that TiaraAbClient reads.
package app.config3

import android.content.Context
import app.config2.DeployConfig
import app.abconfig.ConfigManager
import com.google.gson.GsonBuilder
import com.kakao.tiara.ab.config.TiaraABConfig
import datafile.cache.DatafileStore
import datafile.cache.DatafileStoreRegistry
import org.slf4j.Logger
import org.slf4j.LoggerFactory

typealias DeployConfig = app.config2.DeployConfig

abstract class BaseConfigService(
    context: Context,
    private val serviceId: String,
    private val deploy: DeployConfig,
    private val datafile: String?
) : ConfigManager {
    private val appContext = context.applicationContext ?: context
    protected val logger: Logger = LoggerFactory.getLogger(javaClass)

    @Volatile
    private var config: TiaraABConfig? = null

    override fun getConfig(): TiaraABConfig? = config

    fun isReady(): Boolean = config != null

    fun fileName(): String = "tiara_ab_${serviceId}_${deploy.phase}.json"

    fun url(): String = "${deploy.host}$serviceId/${deploy.phase}/datafile.json"

    fun configStore(): DatafileStore = DatafileStoreRegistry.getDatafileCache(appContext, fileName())

    /** The datafile last saved for this service, else the fallback it was given. */
    fun cachedDatafile(): String? = configStore().datafile ?: datafile

    /** Parses and finishes the datafile; a datafile that doesn't parse leaves the config as it was. */
    fun applyDatafile(datafile: String) {
        try {
            val parsed = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                .fromJson(datafile, TiaraABConfig::class.java)
            parsed.experiments.forEach { experiment ->
                experiment.trafficAllocation.postProcess()
                experiment.postProcess()
            }
            parsed.postProcess()
            config = parsed
        } catch (e: Exception) {
            logger.error("failed to apply datafile", e)
        }
    }
}
