/*
 * Builds a new SetHasNewMessageUseCase on each call from two dependencies resolved from the scope
 * by inferred type. Passed parameters are ignored.
 */
package app.di

import app.ride.SetHasNewMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedStoreBoundFactory : Function2<Scope, ParametersHolder, SetHasNewMessageUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetHasNewMessageUseCase =
        SetHasNewMessageUseCase(scope.get(), scope.get())
}
