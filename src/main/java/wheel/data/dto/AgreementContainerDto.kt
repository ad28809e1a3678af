/*
 * Serializable container for three nullable lists of AgreementDto, read from the JSON keys
 * agreements, third_party_agreements and optional_agreements.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgreementContainerDto (
    val agreements : List<AgreementDto>?,
    @SerialName("third_party_agreements")
    val thirdPartyAgreements : List<AgreementDto>?,
    @SerialName("optional_agreements")
    val optionalAgreements : List<AgreementDto>?,
)
