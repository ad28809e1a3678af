/*
 * Carries one car's model and gear data as a serializable record whose toString builds a display
 * label.
 */
package app.model3

import java.io.Serializable

data class CarInfo(
    var id: String,
    /**
     * user ID value
     * */
    var userId: String?,
    var modelId: Int?,
    var manufacturerName: String?,
    var modelName: String,
    var gearType: GearType,
    var seaterCount: Int = 0
) : Serializable {

    override fun toString(): String {
        // Only seat counts above five are shown: 7 adds a prefix, while 5 or the default 0 adds
        // none.
        val prefix = if (seaterCount > 5) {
            "${seaterCount}인승, "
        } else {
            ""
        }

        return "$manufacturerName $modelName ($prefix${if (gearType == GearType.Auto) "자동" else "수동"})"
    }

    enum class GearType {
        Auto,
        Manual
    }

}
