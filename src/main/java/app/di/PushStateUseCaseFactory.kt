/*
 * Builds a PushStateUseCase from the UserAccountApi and WheelDispatcher resolved in the given
 * scope. If either has no definition, Koin's lookup throws and no instance is made.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import scheme.WheelDispatcher
import app.user.PushStateUseCase

internal object PushStateUseCaseFactory
    : Lambda<PushStateUseCase>(2)
    , (Scope, ParametersHolder) -> PushStateUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): PushStateUseCase =
        PushStateUseCase(
            scope.get(UserAccountApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
