/*
 * Creates a GetCallHistoryUseCase from two scope lookups. Each type is inferred from the
 * constructor parameter, and the passed parameters go unused.
 */
package app.di

import app.history.GetCallHistoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheBoundServiceFactory : Function2<Scope, ParametersHolder, GetCallHistoryUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCallHistoryUseCase =
        GetCallHistoryUseCase(scope.get(), scope.get())
}
