package di

import app.user.SentRefInfoUseCase
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Only factory here without a WheelDispatcher; just one dependency resolved.
 */
val SentRefInfoUseCaseFactory = { it: Scope, _: ParametersHolder -> SentRefInfoUseCase(it.get<UserAccountApi>()) }
