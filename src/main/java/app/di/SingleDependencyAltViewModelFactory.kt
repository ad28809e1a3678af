package app.di

import app.lordario.CallViewModel

/**
 * Builds app.lordario.CallViewModel with one scope lookup. params is unused.
 */
object SingleDependencyAltViewModelFactory : (xa.a_2, ua.a_2) -> CallViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): CallViewModel {
        return CallViewModel(
            callCompleteProcessor = scope.get(),
        )
    }
}
