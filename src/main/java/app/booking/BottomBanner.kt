package app.booking

/**
 * 하단 배너 이미지, 링크 정보
 * @property type 배너 종류
 * @property imageUrl 배너 이미지 URL
 * @property linkUrl 연결 URL
 * @property background 배경 정보
 * */
data class BottomBanner constructor(
    val type: BannerType,
    val imageUrl: String?,
    val linkUrl: String?,
    val background: String?
) {
    /**
     * Kind of banner; imageUrl, linkUrl and background stay nullable whatever the kind.
     */
    enum class BannerType {
        SCHEME,
        URL,
        TEXT;
    }
}
