/*
 * Chooses one scrollable node from a Compose semantics tree, builds a scroll-capture target for it
 * and hands the target to onReady. It also tracks whether a session is in progress in Compose
 * state, which onSessionStarted and onSessionEnded switch on and off.
 */
package app.lanrevan

import android.graphics.Point
import android.view.ScrollCaptureTarget
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.unit.roundToIntRect
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.semantics.SemanticsOwner
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class LanreVanHandler : HistoryFragment.LanreVanCallback {
    /**
     * Compose state, so composables reading lanreVanInProgress recompose when a session
     * starts or ends.
     */
    private val lanreVanInProgressState = mutableStateOf(false)

    private fun setLanreVanInProgress(inProgress: Boolean) {
        lanreVanInProgressState.value = inProgress
    }

    fun onLanreVanSearch(
        view: View,
        semanticsOwner: SemanticsOwner,
        coroutineContext: CoroutineContext,
        onReady: Consumer<ScrollCaptureTarget>
    ) {
        val candidates = mutableVectorOf<ScrollCandidate>()
        val rootNode = semanticsOwner.unmergedRootSemanticsNode
        // Walks the tree from the unmerged root, adding each candidate it finds to the vector.
        collectSemanticsNodes(
            node = rootNode,
            collect = candidates::add
        )
        // After sorting, the last candidate is the deepest one, ties broken by the tallest viewport.
        candidates.sortWith(
            compareBy<ScrollCandidate>({ it.depth }, { it.viewportBoundsInWindow.height })
        )
        // Example: a node at depth 3 with a 100-pixel-high viewport beats one at depth 2 with 300
        // pixels. If there are no candidates, the method returns and onReady is never called.
        val best = candidates.lastOrNull() ?: return
        // The scope is built from the caller's context and given to HistoryFragment, with this
        // handler as its callback.
        val scope = CoroutineScope(coroutineContext)
        val historyFragment = HistoryFragment(
            best.node,
            best.viewportBoundsInWindow,
            scope,
            this
        )
        // The node's bounds in root are rounded to whole pixels, and its window position is taken
        // from the viewport's top-left corner.
        val rect = best.coordinates.boundsInRoot().roundToIntRect().toAndroidRect()
        val positionInWindow = best.viewportBoundsInWindow.topLeft
        val target = PageFragment.createLanreVanTarget(
            view,
            rect,
            Point(positionInWindow.x, positionInWindow.y),
            RegisterViewModel.toLanreVanCallback(historyFragment)
        )
        // The scroll bounds are set to the whole viewport in window coordinates after the target
        // is built.
        target.scrollBounds = best.viewportBoundsInWindow.toAndroidRect()
        onReady.accept(target)
    }

    override fun onSessionStarted() {
        setLanreVanInProgress(true)
    }

    override fun onSessionEnded() {
        setLanreVanInProgress(false)
    }

    /**
     * The value is read from Compose state, so composables that read it recompose when a session
     * starts or ends.
     */
    val lanreVanInProgress: Boolean
        get() = lanreVanInProgressState.value
}
