/*
 * Builds a PincodeChecker from the scope's UserAccountApi and WheelDispatcher.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.UserAccountApi
import scheme.WheelDispatcher
import app.user.PincodeChecker

internal object PincodeCheckerFactory
    : Lambda<PincodeChecker>(2)
    , (Scope, ParametersHolder) -> PincodeChecker {
    // The return type is left to inference. The function supertype still fixes it as
    // PincodeChecker, which is the type Koin registers.
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PincodeChecker(
            scope.get(UserAccountApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
