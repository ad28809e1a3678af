/*
 * Carries a type tag with a string value and is Serializable, so it can be written through Java
 * serialization.
 */
package app.model3

import java.io.Serializable

data class TypedValue2(
    val type: String,
    val value: String,
    ):Serializable{
    /**
     * Prints only the value and drops the type, unlike the generated data-class toString.
     */
    override fun toString(): String = value
}
