package di

import app.user.PromotionFriendListUseCase
import scheme.WheelDispatcher
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope

/**
 * UserAccountApi and WheelDispatcher must both be resolvable from this scope.
 */
val PromotionFriendListUseCaseFactory = { it: Scope, _: ua.a_2 -> PromotionFriendListUseCase(it.get<UserAccountApi>(), it.get<WheelDispatcher>()) }
