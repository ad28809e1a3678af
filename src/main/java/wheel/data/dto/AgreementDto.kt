/*
 * Serializable agreement record; with no defaults, decoding needs all five fields, though url and
 * summary may be null.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.AgreementDto")
data class AgreementDto(
    var title: String,
    var url: String?,
    var summary: String?,
    var kind: String,
    var version: Int
)
