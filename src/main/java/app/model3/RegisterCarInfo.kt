/*
 * Carries the details of a car being registered: nullable car and model ids, a transmission flag,
 * a seat count, and manufacturer and model names. Equality compares all six fields, and the hash
 * folds in the same six, so equal values hash alike.
 */
package app.model3

data class RegisterCarInfo(
    val carId: String?,
    val modelId: String?,
    val isAuto: Boolean,
    val seaterCount: Int,
    val manufacturerName: String,
    val modelName: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RegisterCarInfo) {
            return false
        }

        // The ids are nullable; two null ids count as equal here, matching the 0 each adds in
        // hashCode.
        if (this.carId != other.carId) {
            return false
        }

        if (this.modelId != other.modelId) {
            return false
        }

        if (this.isAuto != other.isAuto) {
            return false
        }

        if (this.seaterCount != other.seaterCount) {
            return false
        }

        if (this.manufacturerName != other.manufacturerName) {
            return false
        }

        if (this.modelName != other.modelName) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running hash by 31 before adding the next field, so field order
        // affects the result.
        var hash = 0
        hash = 31 * hash + (carId?.hashCode() ?: 0)
        hash = 31 * hash + (modelId?.hashCode() ?: 0)
        hash = 31 * hash + isAuto.hashCode()
        hash = 31 * hash + seaterCount.hashCode()
        hash = 31 * hash + manufacturerName.hashCode()
        hash = 31 * hash + modelName.hashCode()
        return hash
    }
}
