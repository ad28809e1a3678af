/*
 * Home banner record with a BannerType of SCHEME, URL or TEXT, plus nullable content and text
 * strings.
 */
package app.model3

data class UserHomeBanner(
    val type: BannerType,
    val content: String?,
    val text: String?,
) {

    enum class BannerType {
        SCHEME,
        URL,
        TEXT,
    }

    override fun toString(): String {
        return "UserHomeBanner(type=$type, content=$content, text=$text)"
    }


}
