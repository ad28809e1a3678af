/*
 * Wraps one nullable user id string in a data class.
 */
package app.model3

data class UserEncryptedId(
    val id: String?,
) {
    override fun toString(): String {
        return "UserEncryptedId(id=$id)"
    }

}
