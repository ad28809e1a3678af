/*
 * Resolves A/B test variation keys by activating an experiment on an SDK client, keyed either by
 * the stored user id or by a caller-supplied UUID. The client is fetched asynchronously with a
 * one-second limit and kept in a field. preloadABTest fills that field in the background. Lookups
 * block the calling thread to fetch the client when the field is still empty.
 */
package app.analytics

import android.content.Context
import app.abconfig.IdType2
import app.errors.ErrorHandler
import app.abtest.TiaraAbClient
import app.config.AppConfig
import app.config2.AbFactory
import app.config2.AbFactoryCallback
import app.config2.TiaraABFactoryConfig
import app.config2.DeployConfig
import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import timber.log.Timber
import wheel.api.LocalUserStore

class AbTestVariationProvider(
  private val context: Context,
  private val localUserRepository: LocalUserStore,
  private val wheelBuildConfig: AppConfig,
  private val coroutineScope: CoroutineScope
) : ABTestProvider {

  private var cachedVariation: TiaraAbClient? = null

  /**
   * Built on first access. Alpha flavor builds use the sandbox deployment and all other builds use
   * production. Polling and immediate config updates are turned off.
   */
  private val sdkClient = lazy {
    val isAlpha = wheelBuildConfig.isFlavorAlpha()
    TiaraABFactoryConfig
      .Builder()
      .isRunning(true)
      .isUpdateConfigImmediately(false)
      .isOnPolling(false)
      .setErrorHandler(AbTestErrorHandler())
      .build(
        "YOUR_TIARA_AB_APP_KEY",
        if (isAlpha) DeployConfig.SANDBOX else DeployConfig.PRODUCTION
      )
  }

  override fun getVariationKey(experimentKey: String): String? {
    // Without a stored user id no experiment is activated and null is returned.
    val userId = localUserRepository.getUserId() ?: return null
    return resolveVariationKey(
      id = userId,
      idType = IdType2.APP_USER_ID,
      experimentKey = experimentKey
    )
  }

  override fun getVariationKey(uuid: String, experimentKey: String): String? {
    return resolveVariationKey(
      id = uuid,
      idType = IdType2.UUID,
      experimentKey = experimentKey
    )
  }

  override fun preloadABTest() {
    coroutineScope.launch { fetchInstanceWithTimeout() }
  }

  private class AbTestErrorHandler : ErrorHandler {
    override fun <T : TiaraABRuntimeException> handle(exception: T) {
      Timber.w(exception)
    }
  }

  /**
   * Turns the factory's callback into a suspend call that resumes with whatever client onStart
   * delivers, which may be null.
   */
  private suspend fun fetchNewInstance(): TiaraAbClient? {
    return suspendCancellableCoroutine { continuation ->
      AbFactory.asyncGetNewInstance(context, sdkClient.value, object : AbFactoryCallback {
        override fun onStart(client: TiaraAbClient?) {
          continuation.resume(value = client)
        }
      })
    }
  }

  private fun fetchCachedInstance(): TiaraAbClient? {
    // runBlocking lets the non-suspending getters use the suspend fetch. A fetch happens only
    // while the field is still null.
    return runBlocking {
      if (cachedVariation == null) {
        fetchInstanceWithTimeout()
      }
      cachedVariation
    }
  }

  private suspend fun fetchInstanceWithTimeout() {
    // A fetch slower than 1000 ms gives null, which is stored and overwrites any earlier client.
    // The next lookup then fetches again.
    cachedVariation = withTimeoutOrNull(timeMillis = 1_000) {
      fetchNewInstance()
    }
  }

  /**
   * Returns null when no client is available or activate gives no variation; otherwise returns
   * that variation's key.
   */
  private fun resolveVariationKey(id: String, idType: IdType2, experimentKey: String): String? {
    return fetchCachedInstance()?.activate(
      id,
      idType,
      experimentKey
    )?.key
  }

  companion object
}
