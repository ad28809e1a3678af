package di

import app.calls.OnGoingCallUseCase
import scheme.DispatcherProvider
import wheel.api.CallApi
import wheel.api.CallStateStore
import org.koin.core.scope.Scope

/**
 * Three positional arguments: CallApi, CallStateStore, DispatcherProvider; second parameter
 * unused.
 */
val OnGoingCallUseCaseFactory = { it: Scope, _: ua.a_2 -> OnGoingCallUseCase(it.get<CallApi>(), it.get<CallStateStore>(), it.get<DispatcherProvider>()) }
