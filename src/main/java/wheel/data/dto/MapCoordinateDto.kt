package wheel.data.dto

import kotlinx.serialization.Serializable

// 지도 좌표(위도/경도) DTO
@Serializable
data class MapCoordinateDto(
    val latitude: Double,// 위도
    val longitude: Double // 경도
)
