/*
 * Gets advertising info from the data source and, if there is any, writes its ID and tracking flag
 * to the local user store before returning it.
 */
package adid

import wheel.api.AdidService
import wheel.api.LocalUserStore

/**
 * 광고 ID(ADID)를 조회해 로컬 사용자 저장소에 반영한다.
 */
class AdidUpdaterImpl(
    private val adidDataSource: AdidDataSource,
    private val localUserRepository: LocalUserStore,
) : AdidService {
    override suspend fun updateAdid(): AdidInfo? {
        adidDataSource.getAdid()?.let { adidInfo ->
            localUserRepository.setAdid(adid = adidInfo.adid, limitAdTrackingEnabled = adidInfo.limitAdTrackingEnabled)
            return adidInfo
        }
        // A null result from the data source skips the store write and returns null.
        return null
    }
}
