/*
 * Creates a FriendsLoader from the UserAccountApi and WheelDispatcher found in the resolving
 * scope, building a new one on each lookup.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import scheme.WheelDispatcher
import app.user.FriendsLoader

internal object FriendsLoaderFactory
    : Lambda<FriendsLoader>(2)
    , (Scope, ParametersHolder) -> FriendsLoader {
    override fun invoke(scope: Scope, params: ParametersHolder): FriendsLoader =
        FriendsLoader(
            scope.get(UserAccountApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
