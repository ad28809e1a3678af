package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 인증 횟수
 *
 * @property verification 인증 여부
 * @property verifyCount 인증 진행 횟수 (Optional)
 * @property maxVerifyCount 인증 최대 횟수 (Optional)
 */
@Serializable
data class VerificationDto(
    @SerialName("verification") val verification: Boolean,
    @SerialName("verify_count") val verifyCount: Int? = null,
    @SerialName("max_verify_count") val maxVerifyCount: Int? = null
)
