/*
 * Serializable agreement contents and version; absent fields decode as an empty list and version
 * 0.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.PayAgreementDto")
data class PayAgreementDto(
    val contents: List<String> = emptyList(),
    val version: Int    = 0
)
