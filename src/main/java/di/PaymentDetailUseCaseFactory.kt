package di

import app.calls.PaymentDetailUseCase
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Same (Scope, ParametersHolder) shape as the other factories; second argument unused.
 */
val PaymentDetailUseCaseFactory = { it: Scope, _: ParametersHolder -> PaymentDetailUseCase(it.get<CallApi>(), it.get<WheelDispatcher>()) }
