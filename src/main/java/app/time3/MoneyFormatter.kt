package app.time3

import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import java.text.DecimalFormat

/** Formats won amounts with thousands separators, e.g. 12000 -> "12,000". */
object MoneyFormatter {
    @JvmStatic
    fun formatMoney(value: Number): String = DecimalFormat("#,###").format(value)

    /** text with its first line indented by first px and the lines after it by rest px (a bullet list item). */
    @JvmStatic
    fun createIndentedText(text: String, first: Int, rest: Int): SpannableString =
        SpannableString(text).apply { setSpan(LeadingMarginSpan.Standard(first, rest), 0, text.length, 0) }

    /** A duration in seconds as hours and minutes, e.g. 600 -> "10분", 3900 -> "1시간 5분". */
    @JvmStatic
    fun secondToFormattedTime(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return when {
            hours > 0 && minutes > 0 -> "${hours}시간 ${minutes}분"
            hours > 0 -> "${hours}시간"
            else -> "${minutes}분"
        }
    }
}
