/*
 * Describes a banner by a required type plus three nullable strings for image, link and
 * background.
 */
package app.model3

data class MainBottomBanner(
  val type: BannerType,
  val imageUrl: String?,
  val linkUrl: String?,
  val background: String?,
) {
  enum class BannerType {
    SCHEME, URL, TEXT;
  }
}
