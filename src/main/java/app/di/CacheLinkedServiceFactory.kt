/*
 * Supplies Koin with a StopDrivingUseCase built from two scope-resolved dependencies. The
 * parameters argument plays no part.
 */
package app.di

import app.calls.StopDrivingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheLinkedServiceFactory : Function2<Scope, ParametersHolder, StopDrivingUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StopDrivingUseCase =
        StopDrivingUseCase(scope.get(), scope.get())
}
