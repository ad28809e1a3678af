/*
 * Serializable single-token wrapper; token may be null but, lacking a default, must appear when
 * decoding.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.PayConnectTokenDto")
data class PayConnectTokenDto(
    var token: String?
)
