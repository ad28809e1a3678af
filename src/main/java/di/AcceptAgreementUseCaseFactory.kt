package di

import app.account.AcceptAgreementUseCase
import scheme.DispatcherProvider
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope

/**
 * Passed positionally: UserAccountApi first, then DispatcherProvider, per constructor order.
 */
val AcceptAgreementUseCaseFactory = { it: Scope, _: ua.a_2 -> AcceptAgreementUseCase(it.get<UserAccountApi>(), it.get<DispatcherProvider>()) }
