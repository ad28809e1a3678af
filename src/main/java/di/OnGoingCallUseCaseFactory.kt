package di

import app.calls.OnGoingCallUseCase
import scheme.WheelDispatcher
import wheel.api.CallApi
import wheel.api.CallStateStore
import org.koin.core.scope.Scope

/**
 * Three positional arguments: CallApi, CallStateStore, WheelDispatcher; second parameter
 * unused.
 */
val OnGoingCallUseCaseFactory = { it: Scope, _: ua.a_2 -> OnGoingCallUseCase(it.get<CallApi>(), it.get<CallStateStore>(), it.get<WheelDispatcher>()) }
