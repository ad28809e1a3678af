package app.time3

import java.text.DecimalFormat

/** Formats won amounts with thousands separators, e.g. 12000 -> "12,000". */
object MoneyFormatter {
    @JvmStatic
    fun formatMoney(value: Number): String = DecimalFormat("#,###").format(value)
}
