package content

import app.mapper.ModelMapper
import app.model3.PromotionInfo
import app.model3.Properties
import app.wheel.network.WheelApi
import java.time.Instant
import wheel.api.PromotionStore

/**
 * The server's properties (GET properties), kept in memory once loaded. Until then get() throws
 * and the other reads give null.
 */
class PromotionStoreImpl(private val service: WheelApi) : PromotionStore {
    @Volatile
    private var properties: Properties? = null

    override val loaded: Boolean
        get() = properties != null

    override fun get(): Properties = checkNotNull(properties) { "properties are not loaded" }

    override fun getPromotionInfo(): PromotionInfo? = properties?.promotionInfo

    override fun getPromotionSplashDue(): Instant? = properties?.splashImageShouldShowUntil

    override suspend fun load(): Properties =
        ModelMapper.toProperties(service.getProperties()).also { properties = it }
}
