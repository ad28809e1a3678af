/*
 * Builds an AccessTokenUseCase from two dependencies the scope resolves by inferred type. Passed
 * parameters are not used.
 */
package app.di

import app.account.AccessTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoaderBoundServiceFactory : Function2<Scope, ParametersHolder, AccessTokenUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccessTokenUseCase =
        AccessTokenUseCase(scope.get(), scope.get())
}
