package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 배너 정보 DTO
 */
@Serializable
data class BannerInfoDto(
    @SerialName("image_url") var imageUrl: String?,
    @SerialName("scheme") var scheme: String?
)
