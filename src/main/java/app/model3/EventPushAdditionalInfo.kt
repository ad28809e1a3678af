/*
 * Extra payload of an event push, carrying only an optional marketing URL.
 */
package app.model3

data class EventPushAdditionalInfo(
    val marketingUrl: String?,
) {
    override fun toString(): String {
        return "EventPushAdditionalInfo(marketingUrl=$marketingUrl)"
    }

}
