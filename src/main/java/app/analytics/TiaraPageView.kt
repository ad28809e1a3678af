/*
 * Bundles one page-view record: a nullable screen name, two string maps that default to empty, and
 * an optional experiment, section name and scroll usage, printed under the label Tiara.
 */
package app.analytics

data class TiaraPageView(
    val screenName: String?,
    val pageViewCustomProperties: Map<String, String> = mapOf(),
    val pageViewMeta: Map<String, String> = mapOf(),
    val experiment: TiaraExperiment? = null,
    val sectionName: String? = null,
    val usage: ScrollUsage? = null
) {
    override fun toString(): String {
        return "Tiara(screenName=$screenName, pageViewCustomProperties=$pageViewCustomProperties, pageViewMeta=$pageViewMeta, experiment=$experiment, sectionName=$sectionName, usage=$usage)"
    }
}
