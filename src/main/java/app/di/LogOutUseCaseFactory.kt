/*
 * Builds a LogOutUseCase whose only dependency, UserAccountApi, is looked up in the scope each
 * time Koin runs this definition.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import app.user.LogOutUseCase

internal object LogOutUseCaseFactory
    : Lambda<LogOutUseCase>(2)
    , (Scope, ParametersHolder) -> LogOutUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): LogOutUseCase =
        LogOutUseCase(scope.get(UserAccountApi::class, null, null))
}
