package app.carselect

/**
 * Shared click handler that ignores the click; one instance serves every caller.
 */
internal object EmptyClickAction : () -> Unit {
    override fun invoke() {
        // 아무 동작도 하지 않는다.
    }
}
