/*
 * Serializable agreement record whose title, url and code are all nullable and mutable.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class IdentityAgreementDto(
    var title: String?,
    var url: String?,
    var code: String?
)
