/*
 * Describes an immutable shadow by color, offset and blur radius, with value equality, field-wise
 * copy and one shared default instance.
 */
package app.shadow

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

class Shadow(
    val color: Color = Color.Black,
    val offset: Offset = Offset.Zero,
    val blurRadius: Float = 0f
) {
    /**
     * Each parameter defaults to the current value, so copy(blurRadius = 4f) keeps color and
     * offset.
     */
    fun copy(
        color: Color = this.color,
        offset: Offset = this.offset,
        blurRadius: Float = this.blurRadius
    ): Shadow = Shadow(color, offset, blurRadius)

    // Plain float comparison for blurRadius, not Float.compare
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow) return false
        if (color != other.color) return false
        if (offset != other.offset) return false
        return blurRadius == other.blurRadius
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, each step multiplying by 31.
        var result = color.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String =
        "Shadow(color=$color, offset=$offset, blurRadius=$blurRadius)"

    companion object {
        private val NONE = Shadow(color = Color.Black, offset = Offset.Zero, blurRadius = 0f)

        /**
         * Returns the same cached instance on every access.
         */
        val none: Shadow
            get() = NONE
    }
}
