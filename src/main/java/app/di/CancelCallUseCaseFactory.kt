/*
 * Koin definition for CancelCallUseCase that looks up CallApi and then WheelDispatcher in the
 * scope. If either type has no definition, the lookup fails.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CallApi
import scheme.WheelDispatcher
import app.calls.CancelCallUseCase

internal object CancelCallUseCaseFactory
    : Lambda<CancelCallUseCase>(2)
    , (Scope, ParametersHolder) -> CancelCallUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): CancelCallUseCase
        = CancelCallUseCase(
            scope.get(CallApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
