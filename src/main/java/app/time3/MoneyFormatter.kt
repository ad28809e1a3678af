package app.time3

import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import java.text.DecimalFormat

/** Formats won amounts with thousands separators, e.g. 12000 -> "12,000". */
object MoneyFormatter {
    @JvmStatic
    fun formatMoney(value: Number): String = DecimalFormat("#,###").format(value)

    /** text with its first line indented by first px and the lines after it by rest px (a bullet list item). */
    /** a person's name with all but its first and (from three letters) last letter hidden, e.g. "홍길동" -> "홍*동". */
    @JvmStatic
    fun maskName(name: String): String = when {
        name.length < 2 -> name
        name.length == 2 -> name.take(1) + "*"
        else -> name.take(1) + "*".repeat(name.length - 2) + name.takeLast(1)
    }

    /** metres as kilometres with one decimal, e.g. 12345 -> "12.3km". */
    @JvmStatic
    fun formatDistance(metres: Int): String = DecimalFormat("#,##0.0").format(metres / 1000.0) + "km"

    @JvmStatic
    fun createIndentedText(text: String, first: Int, rest: Int): SpannableString =
        SpannableString(text).apply { setSpan(LeadingMarginSpan.Standard(first, rest), 0, text.length, 0) }

    /**
     * road without the leading words that it shares with jibun, e.g. "경기 성남시 삼평동 681" and
     * "경기 성남시 판교역로 235" -> "판교역로 235"; road as it is when nothing is left or road is null.
     */
    @JvmStatic
    fun getExclusiveString(jibun: String, road: String?): String? {
        val roadWords = road?.split(" ") ?: return road
        val shared = jibun.split(" ").zip(roadWords).takeWhile { (a, b) -> a == b }.size
        return roadWords.drop(shared).joinToString(" ").ifEmpty { road }
    }

    /** a wait in seconds as hours and minutes, e.g. 300 -> "5분", 3900 -> "1시간 5분", 3600 -> "1시간". */
    @JvmStatic
    fun secondToFormattedTime(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return when {
            hours == 0 -> "${minutes}분"
            minutes == 0 -> "${hours}시간"
            else -> "${hours}시간 ${minutes}분"
        }
    }
}
