package di

import app.account.AcceptAgreementUseCase
import scheme.WheelDispatcher
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope

/**
 * Passed positionally: UserAccountApi first, then WheelDispatcher, per constructor order.
 */
val AcceptAgreementUseCaseFactory = { it: Scope, _: ua.a_2 -> AcceptAgreementUseCase(it.get<UserAccountApi>(), it.get<WheelDispatcher>()) }
