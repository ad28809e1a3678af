package wheel.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

// 미터 요금 DTO
@Serializable
data class MeterFareDto(
    val fare: Int, // 미터 요금
    @SerialName("base") val baseFare: Int// 기본 요금
)
