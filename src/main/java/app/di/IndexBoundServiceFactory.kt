/*
 * Creates a PushTokenUseCase for Koin from two scope-resolved dependencies and leaves the
 * ParametersHolder argument unread.
 */
package app.di

import app.wheel.PushTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexBoundServiceFactory : Function2<Scope, ParametersHolder, PushTokenUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PushTokenUseCase =
        PushTokenUseCase(scope.get(), scope.get())
}
