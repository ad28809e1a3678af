/*
 * Asks the nearest bring-into-view parent to scroll a node's area into view; detached nodes, or
 * nodes without such a parent, return without doing anything.
 */
@file:JvmMultifileClass
@file:JvmName("ScrollIntoViewKt")

package ui.relocation

import androidx.compose.foundation.relocation.findBringIntoViewParent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.unit.toSize

/**
 * 가장 가까운 부모에게 [rect]를 (null이면 이 노드의 전체 영역을)
 * 화면에 보이도록 스크롤하라고 요청하는 함수.
 */
public suspend fun DelegatableNode.scrollIntoView(rect: Rect? = null) {
    if (!node.isAttached) return
    val layoutCoordinates = requireLayoutCoordinates()
    val parent = findBringIntoViewParent() ?: return
    parent.bringChildIntoView(layoutCoordinates) {
        // When the parent calls this lambda it re-checks attachment, giving null if detached;
        // otherwise a 100x40 node yields Rect(0, 0, 100, 40).
        rect ?: layoutCoordinates.takeIf { it.isAttached }?.size?.toSize()?.toRect()
    }
}
