package di

import app.calls.OnGoingCallUseCase
import scheme.WheelDispatcher
import wheel.api.CallApi
import wheel.api.CallStateStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Three positional arguments: CallApi, CallStateStore, WheelDispatcher; second parameter
 * unused.
 */
val OnGoingCallUseCaseFactory = { it: Scope, _: ParametersHolder -> OnGoingCallUseCase(it.get<CallApi>(), it.get<CallStateStore>(), it.get<WheelDispatcher>()) }
