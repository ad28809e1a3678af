/*
 * Verification result flag with optional current and maximum attempt counts, either of which may
 * be null.
 */
package app.model3

data class Verification(
    val verification: Boolean,
    val verifyCount: Int?,
    val maxVerifyCount: Int?,
) {
    override fun toString(): String {
        return "Verification(verification=$verification, verifyCount=$verifyCount, maxVerifyCount=$maxVerifyCount)"
    }
}
