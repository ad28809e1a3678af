/*
 * Constructs a ClearOnGoingCallUseCase for Koin, taking both constructor arguments from the scope
 * and none from the passed parameters.
 */
package app.di

import app.ride.ClearOnGoingCallUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedIndexBoundFactory : Function2<Scope, ParametersHolder, ClearOnGoingCallUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearOnGoingCallUseCase =
        ClearOnGoingCallUseCase(scope.get(), scope.get())
}
