/*
 * Push message carrying an exception that serialization skips, so decoded messages hold null.
 */
package app.push.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ExceptionRawMsgDto(
    override val type: String,
    @Transient val exception: Exception? = null,
): PushMessageDto
