package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of the V2 agreements/accept request: the ids of the accepted agreements. */
@Serializable
data class AcceptAgreementDto(
    @SerialName("agreement_ids")
    val agreementIds: List<String>
)
