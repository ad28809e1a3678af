package di

import app.calls.MeterFareUseCase
import scheme.DispatcherProvider
import wheel.api.CallApi
import org.koin.core.scope.Scope

/**
 * Resolves CallApi, then DispatcherProvider, in that order, per invocation.
 */
val MeterFareUseCaseFactory = { it: Scope, _: ua.a_2 -> MeterFareUseCase(it.get<CallApi>(), it.get<DispatcherProvider>()) }
