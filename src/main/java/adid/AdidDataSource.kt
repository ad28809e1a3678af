package adid

import android.content.Context
import app.mapper.ModelMapper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import wheel.data.dto.AdidInfoDto

/** Reads the advertising id and its limit-ad-tracking flag; null when the device gives none. */
class AdidDataSource(private val context: Context) {

    fun getAdid(): AdidInfo? =
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()?.let {
            ModelMapper.toAdidInfo(AdidInfoDto(it.id, it.isLimitAdTrackingEnabled))
        }
}
