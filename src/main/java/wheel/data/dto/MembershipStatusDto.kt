package wheel.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

// 멤버십 상태 DTO
@Serializable
data class MembershipStatusDto(
    @SerialName("membership_status") val status: String?
)
