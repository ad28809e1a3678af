/*
 * Builds an InstallRefInfoUseCase from the scope's UserAccountApi alone; unlike most factories
 * here, it takes no WheelDispatcher.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import app.user.InstallRefInfoUseCase

internal object InstallRefInfoUseCaseFactory
    : Lambda<InstallRefInfoUseCase>(2)
    , (Scope, ParametersHolder) -> InstallRefInfoUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): InstallRefInfoUseCase =
        InstallRefInfoUseCase(scope.get(UserAccountApi::class, null, null))
}
