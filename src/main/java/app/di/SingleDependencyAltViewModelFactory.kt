package app.di

import app.lordario.CallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds app.lordario.CallViewModel with one scope lookup. params is unused.
 */
object SingleDependencyAltViewModelFactory : (Scope, ParametersHolder) -> CallViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CallViewModel {
        return CallViewModel(
            removeOngoingCallUseCase = scope.get(),
        )
    }
}
