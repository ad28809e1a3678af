/*
 * Creates a CancelAndRetryUseCase from three scope lookups, each type inferred from its
 * constructor position. The ParametersHolder is never read.
 */
package app.di

import app.calls.CancelAndRetryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheConfigIndexFactory : Function2<Scope, ParametersHolder, CancelAndRetryUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancelAndRetryUseCase =
        CancelAndRetryUseCase(scope.get(), scope.get(), scope.get())
}
