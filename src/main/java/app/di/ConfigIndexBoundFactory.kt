/*
 * Constructs an InstanceIdUpdateUseCase for Koin from three dependencies resolved by inferred type
 * in the scope, ignoring any passed parameters.
 */
package app.di

import app.wheel.InstanceIdUpdateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigIndexBoundFactory : Function2<Scope, ParametersHolder, InstanceIdUpdateUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstanceIdUpdateUseCase =
        InstanceIdUpdateUseCase(scope.get(), scope.get(), scope.get())
}
