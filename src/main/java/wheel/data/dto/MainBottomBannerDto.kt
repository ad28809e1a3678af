package wheel.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

// 메인 화면 하단 배너 DTO
@Serializable
data class MainBottomBannerDto(
    var type: String?,// 배너 타입
    @SerialName("image_url") var imageUrl: String?,// 이미지 URL
    @SerialName("link_url") var linkUrl: String?,
    var background: String? // 배경
)
