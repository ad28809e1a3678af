/*
 * Creates a SetIsSentRefInfoUseCase from one scope lookup typed by its constructor parameter.
 * Passed parameters are not used.
 */
package app.di

import app.user.SetIsSentRefInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleDependencyFactory : Function2<Scope, ParametersHolder, SetIsSentRefInfoUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetIsSentRefInfoUseCase =
        SetIsSentRefInfoUseCase(scope.get())
}
