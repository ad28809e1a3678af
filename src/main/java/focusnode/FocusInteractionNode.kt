/*
 * A Modifier.Node that turns boolean focus changes into paired FocusInteraction.Focus and Unfocus
 * events on an optional MutableInteractionSource. setFocus keeps the last Focus it emitted in
 * focusInteraction, so a later Unfocus can reference that same object. update swaps the source,
 * first closing any open Focus on the old source. emitInteraction suspends on the node's coroutine
 * scope while the node is attached, and otherwise falls back to tryEmit.
 */
package focusnode

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * **상태 변경이 필요한 경우 [setFocus] 함수를 통해서 접근해주세요.**
 */
private class FocusInteractionNode(
    private var interactionSource: MutableInteractionSource?,
) : Modifier.Node() {
    // 현재 발행된 focus interaction
    private var focusInteraction: FocusInteraction.Focus? = null

    /**
     * False, so the node is not automatically invalidated when its element updates; changes arrive
     * only through update and setFocus.
     */
    override val shouldAutoInvalidate: Boolean = false

    /**
     * Uses tryEmit because it must not suspend, and ignores whether the emit succeeded. The
     * pending Focus is cleared even when there is no source.
     */
    private fun disposeInteractionSource() {
        interactionSource?.let { interactionSource ->
            focusInteraction?.let { interactionSource.tryEmit(FocusInteraction.Unfocus(it)) }
        }
        focusInteraction = null
    }

    private fun emitInteraction(interactionSource: MutableInteractionSource, interaction: Interaction) {
        if (isAttached) {
            // 노드의 코루틴이 취소되어도 interaction 이 전달되도록 완료 시점에 한 번 더 발행
            val job = coroutineScope.coroutineContext[Job]
            // Fallback for the case where the node's job completes or is cancelled before emit
            // returns: the handler re-sends the interaction with tryEmit. Disposing the handle
            // after a successful emit keeps the interaction from being sent twice.
            val disposableHandle = job?.invokeOnCompletion {
                interactionSource.tryEmit(interaction)
            }
            coroutineScope.launch {
                interactionSource.emit(interaction)
                disposableHandle?.dispose()
            }
        } else {
            interactionSource.tryEmit(interaction)
        }
    }

    /**
     * Focusing while already focused first emits Unfocus for the old Focus, so collectors never
     * see two unpaired Focus events. With a null source nothing is emitted and focusInteraction is
     * left unchanged.
     */
    fun setFocus(focus: Boolean) {
        interactionSource?.let { interactionSource ->
            if (focus) {
                focusInteraction?.let {
                    emitInteraction(interactionSource, FocusInteraction.Unfocus(it))
                    focusInteraction = null
                }
                val interaction = FocusInteraction.Focus()
                emitInteraction(interactionSource, interaction)
                focusInteraction = interaction
            } else {
                focusInteraction?.let {
                    emitInteraction(interactionSource, FocusInteraction.Unfocus(it))
                    focusInteraction = null
                }
            }
        }
    }

    fun update(interactionSource: MutableInteractionSource?) {
        // Compares by equality, so passing the same source again emits nothing and keeps the
        // current Focus open.
        if (this.interactionSource != interactionSource) {
            disposeInteractionSource()
            this.interactionSource = interactionSource
        }
    }
}
