/*
 * Creates a CarDeleter wired to the scope's UserAccountApi and WheelDispatcher. params is never
 * read, so values passed with parametersOf are dropped.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import scheme.WheelDispatcher
import app.user.CarDeleter

internal object CarDeleterFactory
    : Lambda<CarDeleter>(2)
    , (Scope, ParametersHolder) -> CarDeleter {
    override fun invoke(scope: Scope, params: ParametersHolder): CarDeleter =
        CarDeleter(
            scope.get(UserAccountApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
