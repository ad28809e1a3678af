/*
 * Holds two integer settings, retryCount defaulting to 3 and timeInterval to 18, and compares and
 * hashes by both.
 */
package app.model3

data class ChangeFixedFare(
    var retryCount: Int = 3,
    var timeInterval: Int = 18
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChangeFixedFare) return false

        if (this.retryCount != other.retryCount) return false

        if (this.timeInterval != other.timeInterval) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = 0
        // With the defaults the hash becomes 31*0+3 = 3, then 31*3+18 = 111.
        hash = 31 * hash + retryCount.hashCode()
        hash = 31 * hash + timeInterval.hashCode()
        return hash
    }
}
