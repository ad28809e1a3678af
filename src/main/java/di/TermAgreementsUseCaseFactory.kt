package di

import app.user.TermAgreementsUseCase
import scheme.WheelDispatcher
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope

/**
 * Unqualified get, so the default UserAccountApi binding is always injected.
 */
val TermAgreementsUseCaseFactory = { it: Scope, _: ua.a_2 -> TermAgreementsUseCase(it.get<UserAccountApi>(), it.get<WheelDispatcher>()) }
