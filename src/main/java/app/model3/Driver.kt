/*
 * Mutable driver profile whose star average defaults to zero, with an optional nested insurer;
 * both classes are Serializable.
 */
package app.model3

import java.io.Serializable

data class Driver(
    var id: String,
    var phone: String?,
    var name: String,
    var profileImg: String?,
    var licenceNumber: String?,
    var bizType: String?,
    var avgStar: Double = 0.0,

    var insurance: Insurance?,
    var isTrained: Boolean = false
) : Serializable {
    data class Insurance(
        var company: String?
    ) : Serializable
}
