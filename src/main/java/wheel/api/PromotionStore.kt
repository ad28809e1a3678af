package wheel.api

import java.time.Instant

import app.model3.PromotionInfo
import app.model3.Properties

interface PromotionStore {

    /**
     * Only load suspends. get, getPromotionInfo and getPromotionSplashDue read without waiting.
     */
    val loaded: Boolean

    fun get(): Properties

    fun getPromotionInfo(): PromotionInfo?

    fun getPromotionSplashDue(): Instant?

    suspend fun load(): Properties
}
