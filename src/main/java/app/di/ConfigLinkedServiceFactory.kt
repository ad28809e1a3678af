/*
 * Builds a ChangePinUseCase from two scope lookups typed by the constructor's parameters. The
 * ParametersHolder argument is unused.
 */
package app.di

import app.user.ChangePinUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigLinkedServiceFactory : Function2<Scope, ParametersHolder, ChangePinUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePinUseCase =
        ChangePinUseCase(scope.get(), scope.get())
}
