package di

import app.user.PromotionFriendListUseCase
import scheme.WheelDispatcher
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * UserAccountApi and WheelDispatcher must both be resolvable from this scope.
 */
val PromotionFriendListUseCaseFactory = { it: Scope, _: ParametersHolder -> PromotionFriendListUseCase(it.get<UserAccountApi>(), it.get<WheelDispatcher>()) }
