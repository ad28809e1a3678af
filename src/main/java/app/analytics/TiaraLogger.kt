/*
 * Sends analytics actions, page views and page-usage durations to a Tiara tracker, which is set up
 * once when the object is built. Each public entry point except flushLog launches its work on one
 * single-thread dispatcher. Because of this, currentPage, pageStartTimes and the tracker's
 * identity settings are only touched from that one thread. resumeScreen records a page view and
 * stores a start time, and pauseScreen later removes that time to report how long the page was
 * open. log uses the most recently resumed page for actions that name no page of their own. Errors
 * inside launched work are logged and swallowed, while cancellation is rethrown.
 */
package app.analytics

import android.app.Application
import app.config.AppConfig
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.kakao.tiara.TrackerConfiguration
import com.kakao.tiara.TrackerSettings
import com.kakao.tiara.Tracker
import com.kakao.tiara.data.IdType
import com.kakao.tiara.data.Meta
import com.kakao.tiara.data.Usage
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import wheel.api.LocalUserStore

/**
 * Tiara 이벤트 로깅을 위한 wrapper 클래스
 */
class TiaraLogger(
    private val application: Application,
    private val wheelBuildConfig: AppConfig,
    private val localUserRepository: LocalUserStore,
    private val coroutineScope: CoroutineScope,
) : AnalyticsAdapter {

    private val appKey: String = "TIARA_SERVICE_DOMAIN"

    /**
     * Every launched logging job runs on this single thread, so the plain mutable map and
     * currentPage are never accessed concurrently.
     */
    private val loggingDispatcher = newSingleThreadContext("tiaraLogging")

    /**
     * Runs during construction: it initializes the library with the configuration, then creates
     * the instance keyed by appKey. batchSize is 1 when isDebug is true and 10 otherwise.
     */
    internal val tracker: Tracker = kotlin.run {
        val tiaraConfig = TrackerConfiguration.Builder()
            .syncTiaraUserToWebview(true)
            .cookieDomains(arrayOf("company.example", "portal.example"))
            .build()
        Tracker.initialize(application, tiaraConfig)

        val settings = TrackerSettings.Builder()
            .kakaoAppKey(wheelBuildConfig.kakaoAppKey)
            .thirdAdAgree(false)
            .thirdProvideAgree(false)
            .batchSize(
                when (wheelBuildConfig.isDebug) {
                    false -> 10
                    true -> 1
                }
            )
            .build()

        Tracker.newInstance(appKey, settings)
    }

    /**
     * Holds the last non-null page name passed to resumeScreen, and log falls back to it.
     */
    private var currentPage: String? = null

    /**
     * An entry lives from resumeScreen until pauseScreen removes it. A second pause for the same
     * page therefore reports nothing, and a second resume overwrites the start time.
     */
    private val pageStartTimes = mutableMapOf<String, Long>()

    /**
     * Used for events marked skipPersonalIdentifier. Because adid becomes null again, the next
     * call that does not skip fetches the advertising id afresh.
     */
    private fun resetUserIdentity() {
        tracker.settings.setAppUserId(null)
        tracker.settings.setUserExAccount(null)
        tracker.settings.setAdid(null, true)
    }

    /**
     * Looks up the id only while adid is null. After 30 seconds withTimeout throws a
     * CancellationException subtype, which the callers rethrow, so that job ends without tracking
     * anything.
     */
    private suspend fun fetchAdvertisingId() {
        if (tracker.settings.adid != null) return

        val adInfo = withTimeout(30_000) {
            AdvertisingIdClient.getAdvertisingIdInfo(application)
        }

        tracker.settings.setAdid(adInfo.id, adInfo.isLimitAdTrackingEnabled)
    }

    /**
     * If the store has no user id, the identity set earlier stays in place.
     */
    private fun syncUserId() {
        localUserRepository.getUserId()?.let {
            tracker.settings.setAppUserId(it)
            tracker.settings.setUserExAccount(hashMapOf("wheel_user_id" to it))
        }
    }

    /**
     * Keys are matched case-insensitively, so "CategoryId" maps to categoryId. Values are turned
     * into strings, so a null value becomes "null". Unknown keys are only logged.
     */
    private fun buildMeta(meta: Map<*, *>): Meta {
        val metaBuilder = Meta.Builder()

        meta.forEach { entry ->

            when (entry.key.toString().lowercase(Locale.ROOT)) {
                "category" -> metaBuilder.category(entry.value.toString())
                "categoryid" -> metaBuilder.categoryId(entry.value.toString())
                "name" -> metaBuilder.name(entry.value.toString())
                "id" -> metaBuilder.id(entry.value.toString())
                "provider" -> metaBuilder.provider(entry.value.toString())
                "type" -> metaBuilder.type(entry.value.toString())
                else -> Timber.i("${entry.key.toString().lowercase(Locale.ROOT)} is an unregistered key")
            }
        }

        return metaBuilder.build()
    }

    override fun flushLog() {
        tracker.flush()
    }

    /**
     * Returns without launching unless filter contains "tiara" and the event is a NewTiaraEvent.
     */
    override fun log(event: AnalyticsEvent, filter: List<String>) {
        if (filter.contains("tiara").not()) return
        if (event !is AnalyticsEvent.NewTiaraEvent) return

        val skipPersonalIdentifier = event.skipPersonalIdentifier

        coroutineScope.launch(loggingDispatcher) {
            try {
                if (skipPersonalIdentifier) {
                    resetUserIdentity()
                } else {
                    fetchAdvertisingId()
                    syncUserId()
                }

                // The event's own page name wins, then the last resumed page. If neither exists,
                // no page is set. currentPage is read when the job runs, so it reflects resumes
                // queued before this job.
                val pageName = event.customPageName ?: currentPage

                val tiaraEvent = tracker.trackEvent(event.actionName).apply {
                    pageName?.let { name -> page(name) }
                    event.sectionName?.let { name -> section(name) }
                    if (event.customProps.isNotEmpty()) {
                        customProps(event.customProps.mapValues { it.value.toString() })
                    }
                    if (event.eventMetas.isNotEmpty()) {
                        eventMeta(buildMeta(event.eventMetas))
                    }
                }

                tiaraEvent.track()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * A duration is reported only if resumeScreen stored a start time under the same name. For
     * example, resuming at 1000 ms and pausing at 4500 ms gives "3500". Scroll figures are added
     * only when scrollUsage is non-null.
     */
    override fun pauseScreen(tiaraPageName: String?, scrollUsage: ScrollUsage?) {
        coroutineScope.launch(loggingDispatcher) {
            try {
                fetchAdvertisingId()
                syncUserId()

                if (tiaraPageName != null) {
                    pageStartTimes.remove(tiaraPageName)?.let { startTime ->
                        val usageBuilder = Usage.Builder()
                            .duration((System.currentTimeMillis() - startTime).toString())

                        if (scrollUsage != null) {
                            usageBuilder.scrollPercent(scrollUsage.scrollPercent.toString())
                            usageBuilder.scrollHeight(scrollUsage.scrollHeight.toString())
                            usageBuilder.scrollTop(scrollUsage.scrollTop.toString())
                            usageBuilder.scrollBottom(scrollUsage.scrollBottom.toString())
                            usageBuilder.scrollInnerHeight(scrollUsage.scrollInnerHeight.toString())
                        }

                        val usage = usageBuilder.build()

                        val usageEvent = tracker.trackUsage()
                            .page(tiaraPageName)
                            .usage(usage)

                        usageEvent.track()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Nothing is tracked when tiaraPageName is null. Otherwise the page view is named by appending
     * "_페이지뷰", so "home" becomes "home_페이지뷰".
     */
    override fun resumeScreen(
        tiaraPageName: String?,
        customProperties: Map<String, String>,
        pageMeta: Map<String, String>,
        experiment: TiaraExperiment?,
        sectionName: String?
    ) {
        coroutineScope.launch(loggingDispatcher) {
            try {
                fetchAdvertisingId()
                syncUserId()

                if (tiaraPageName != null) {
                    val tiaraEvent = tracker.trackPage("${tiaraPageName}_페이지뷰")
                    tiaraEvent.page(tiaraPageName)
                    tiaraEvent.customProps(customProperties)
                    tiaraEvent.pageMeta(buildMeta(pageMeta))

                    // Only the TiaraExperimentInform variant adds an experiment, and a null value
                    // adds nothing.
                    when (experiment) {
                        is TiaraExperiment.TiaraExperimentInform -> {
                            val experimentKey = experiment.experimentKey
                            val variationKey = experiment.variationKey
                            val idType = when (experiment.idType) {
                                TiaraExperiment.TiaraExperimentInform.IdType.APP_USER_ID -> IdType.APP_USER_ID
                                TiaraExperiment.TiaraExperimentInform.IdType.UUID -> IdType.UUID
                            }
                            tiaraEvent.experiment(experimentKey, variationKey, idType)
                        }
                        else -> {}
                    }

                    if (sectionName != null) {
                        tiaraEvent.section(sectionName)
                    }

                    tiaraEvent.track()
                    // These updates happen only after track() returns. If an earlier step throws,
                    // pauseScreen and log never see this page.
                    pageStartTimes[tiaraPageName] = System.currentTimeMillis()
                    currentPage = tiaraPageName
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }
}
