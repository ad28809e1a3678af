/*
 * Pairs a nullable image URL with a nullable scheme; both fields are mutable, so instances can
 * change after creation.
 */
package app.model3

data class BannerInfo(
    var imageUrl: String?,
    var scheme: String?
)
