package di

import app.calls.PaymentDetailUseCase
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope

/**
 * Same (Scope, ua.a_2) shape as the other factories; second argument unused.
 */
val PaymentDetailUseCaseFactory = { it: Scope, _: ua.a_2 -> PaymentDetailUseCase(it.get<CallApi>(), it.get<WheelDispatcher>()) }
