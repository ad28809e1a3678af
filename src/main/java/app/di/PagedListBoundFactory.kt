/*
 * Builds a SetFareRangeInfoUseCase from two scope lookups whose types follow from the constructor.
 * Passed parameters are never consulted.
 */
package app.di

import app.ride.SetFareRangeInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedListBoundFactory : Function2<Scope, ParametersHolder, SetFareRangeInfoUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetFareRangeInfoUseCase =
        SetFareRangeInfoUseCase(scope.get(), scope.get())
}
