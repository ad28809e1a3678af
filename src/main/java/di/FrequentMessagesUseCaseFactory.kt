/*
 * Builds a FrequentMessagesUseCase from the scope's CallApi and WheelDispatcher; the
 * ParametersHolder is unused, so callers need not pass anything.
 */
package di

import app.calls.FrequentMessagesUseCase
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val FrequentMessagesUseCaseFactory = { it: Scope, _: ParametersHolder -> FrequentMessagesUseCase(it.get<CallApi>(), it.get<WheelDispatcher>()) }
