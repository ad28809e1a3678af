package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdidInfoDto(
        val adid: String?, // 광고 아이디, 없으면 null
        val limitAdTrackingEnabled: Boolean // 광고 추적 거부 여부
)
