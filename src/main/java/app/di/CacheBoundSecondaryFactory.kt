/*
 * Builds a RemoveCallHistoryUseCase for Koin. It resolves both constructor arguments from the
 * given scope by type and ignores the parameters.
 */
package app.di

import app.history.RemoveCallHistoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheBoundSecondaryFactory : Function2<Scope, ParametersHolder, RemoveCallHistoryUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveCallHistoryUseCase =
        RemoveCallHistoryUseCase(scope.get(), scope.get())
}
