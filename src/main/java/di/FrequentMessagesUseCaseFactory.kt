package di

import app.calls.FrequentMessagesUseCase
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope

/**
 * Second argument is ignored; CallApi and the dispatcher come from scope.
 */
val FrequentMessagesUseCaseFactory = { it: Scope, _: ua.a_2 -> FrequentMessagesUseCase(it.get<CallApi>(), it.get<WheelDispatcher>()) }
