/*
 * Pairs a list of FareType values with an optional tooltip string.
 */
package app.model3

data class UIComponent(
    val fareTypeList: List<FareType>,
    val tooltip: String?,
) {
    enum class FareType {
        AI,
        CUSTOM,
        METER,
        UNKNOWN,
    }
}
