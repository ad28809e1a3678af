package di

import app.user.SentRefInfoUseCase
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope

/**
 * Only factory here without a WheelDispatcher; just one dependency resolved.
 */
val SentRefInfoUseCaseFactory = { it: Scope, _: ua.a_2 -> SentRefInfoUseCase(it.get<UserAccountApi>()) }
