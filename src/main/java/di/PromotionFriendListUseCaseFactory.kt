package di

import app.user.PromotionFriendListUseCase
import scheme.DispatcherProvider
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope

/**
 * UserAccountApi and DispatcherProvider must both be resolvable from this scope.
 */
val PromotionFriendListUseCaseFactory = { it: Scope, _: ua.a_2 -> PromotionFriendListUseCase(it.get<UserAccountApi>(), it.get<DispatcherProvider>()) }
