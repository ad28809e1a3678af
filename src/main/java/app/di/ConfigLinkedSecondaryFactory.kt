/*
 * Builds a SignOutUseCase from two dependencies fetched from the scope by inferred type. Passed
 * parameters are not consulted.
 */
package app.di

import app.user.SignOutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigLinkedSecondaryFactory : Function2<Scope, ParametersHolder, SignOutUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignOutUseCase =
        SignOutUseCase(scope.get(), scope.get())
}
