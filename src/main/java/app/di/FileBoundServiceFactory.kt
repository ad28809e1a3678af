/*
 * Builds a ChangeCardUseCase from two dependencies looked up in the scope. The passed
 * ParametersHolder plays no part.
 */
package app.di

import app.card.ChangeCardUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileBoundServiceFactory : Function2<Scope, ParametersHolder, ChangeCardUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangeCardUseCase =
        ChangeCardUseCase(scope.get(), scope.get())
}
